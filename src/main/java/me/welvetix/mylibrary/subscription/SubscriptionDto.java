/*
 * Immutable subscription view for clients, made with a builder, holding string ids, the date range
 * and the length in months.
 */
package me.welvetix.mylibrary.subscription;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SubscriptionDto {

    private final String subscriptionId;
    private final String customerId;
    private final LocalDate startDate;
    private final LocalDate endDate;
    private final int durationInMonths;
}
