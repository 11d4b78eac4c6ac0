/*
 * Immutable order view returned to callers, with its id, customer, lines, two price totals,
 * address and payment method. Lombok generates the builder and getters.
 */
package me.welvetix.mylibrary.order;

import java.util.List;
import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

import me.welvetix.mylibrary.shared.PaymentMethod;

@Builder
@Getter
public class OrderDto {

    private final UUID id;
    private final UUID customerId;
    private final List<OrderLineDto> orderLines;
    private final double totalPrice;
    private final double totalPriceToPay;
    private final Address address;
    private final PaymentMethod paymentMethod;
}
