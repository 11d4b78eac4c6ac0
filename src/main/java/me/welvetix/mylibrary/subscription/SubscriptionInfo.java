/*
 * Subscription request body where only customerId is constrained, so an unset durationInMonths
 * builds as 0, and requestedStartDate or paymentMethod as null.
 */
package me.welvetix.mylibrary.subscription;

import jakarta.validation.constraints.NotNull;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

import me.welvetix.mylibrary.shared.PaymentMethod;

@Builder
@Getter
public class SubscriptionInfo {

    @NotNull
    private final String customerId;

    private final LocalDate requestedStartDate;

    private final int durationInMonths;

    private final PaymentMethod paymentMethod;
}
