/*
 * Validates an order in a fixed sequence: the address through AddressValidator, then that at least
 * one order line exists, then that every line's quantity is at least 1. The first failure throws
 * and ends validation, so an order with a blank street is never checked for empty or bad lines.
 */
package me.welvetix.mylibrary.order.validator;

import me.welvetix.mylibrary.order.OrderInfo;
import me.welvetix.mylibrary.order.exception.NotValidAddressException;
import me.welvetix.mylibrary.order.exception.NotValidOrderException;

public final class OrderValidator {
	private OrderValidator() {
	}
 

	public static void validate(OrderInfo orderInfo) throws NotValidOrderException, NotValidAddressException {
 		
		AddressValidator.validate(orderInfo.getAddress());
		if (orderInfo.getOrderLineDtos().isEmpty()) {
			throw new NotValidOrderException("Order must contain at least one order line");
		}

		throwNotValidOrderExceptionIfNegativeQuantity(orderInfo);
	}

	private static void throwNotValidOrderExceptionIfNegativeQuantity(OrderInfo orderInfo)
			throws NotValidOrderException {
		if (isQuantityNegative(orderInfo)) {
			throw new NotValidOrderException("Quantity in order line cannot be negative");
		}
	}

	private static boolean isQuantityNegative(OrderInfo orderInfo) {
		return orderInfo.getOrderLineDtos().stream().anyMatch(orderLineDTO -> orderLineDTO.quantity() < 1);
	}
}
