/*
 * Maps between order request data, order entities and order DTOs through static methods only.
 * toEntity builds an Order from an OrderInfo, a loaded Customer and a map of book id to price,
 * taking each line's unit price from that map rather than from the request. toDto flattens an
 * Order back, keeping only the customer id, dropping unit prices from the lines and carrying the
 * computed totals.
 */
package me.welvetix.mylibrary.order.converter;

import java.util.List;
import java.util.Map;

import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.order.OrderDto;
import me.welvetix.mylibrary.order.OrderInfo;
import me.welvetix.mylibrary.order.OrderLineDto;
import me.welvetix.mylibrary.order.entity.Order;
import me.welvetix.mylibrary.order.entity.OrderLine;

public final class OrderConverter {

    private OrderConverter() {
    }

    public static Order toEntity(OrderInfo orderInfo, Customer customer, Map<Long, Double> bookIdsPrices) {
        return Order.builder()
                .orderLines(toOrderLines(orderInfo.getOrderLineDtos(), bookIdsPrices))
                .address(orderInfo.getAddress())
                .paymentMethod(orderInfo.getPaymentMethod())
                .customer(customer)
                .build();
    }

    private static List<OrderLine> toOrderLines(List<OrderLineDto> orderLineDtos, Map<Long, Double> bookIdsPrices) {
        // Each line's price is looked up by its bookId, and an id absent from the map yields null,
        // so callers must supply a price for every ordered id, as createOrder does after its
        // missing-book check.
        return orderLineDtos.stream().map(orderLineDTO -> toOrderLine(orderLineDTO, bookIdsPrices.get(orderLineDTO.bookId()))).toList();
    }

    private static OrderLine toOrderLine(OrderLineDto orderLineDTO, Double price) {
        return OrderLine.builder().bookId(orderLineDTO.bookId())
                .quantity(orderLineDTO.quantity())
                .unitPrice(price)
                .build();
    }

    public static OrderDto toDto(Order order) {
        return OrderDto.builder().id(order.getId())
                .customerId(order.getCustomer().getId())
                .orderLines(toOrderLineDtos(order.getOrderLines()))
                .address(order.getAddress())
                .totalPrice(order.getTotalPrice())
                .totalPriceToPay(order.getTotalPriceToPay())
                .paymentMethod(order.getPaymentMethod())
                .build();
    }

    private static List<OrderLineDto> toOrderLineDtos(List<OrderLine> orderLines) {
        return orderLines.stream().map(orderLine -> new OrderLineDto(orderLine.getBookId(), orderLine.getQuantity())).toList();
    }
}
