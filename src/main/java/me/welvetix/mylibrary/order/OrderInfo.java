/*
 * Immutable order request built through a Lombok builder and checked with Jakarta Bean Validation.
 */
package me.welvetix.mylibrary.order;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

import me.welvetix.mylibrary.shared.PaymentMethod;

@Builder
@Getter
public class OrderInfo {

    @NotNull
    @Valid
    private final List<OrderLineDto> orderLineDtos;

    @Valid
    private final Address address;

    @NotNull
    private final UUID customerId;

    @NotNull
    private final PaymentMethod paymentMethod;
}
