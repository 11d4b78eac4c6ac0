/*
 * Exception for removing more loyalty points than a customer holds, raised with HTTP 409 Conflict
 * status.
 */
package me.welvetix.mylibrary.customer.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class IllegalCustomerPointException extends AbstractException {

    public static final String CANNOT_REMOVE_LOYALTY_POINTS = "Cannot remove {0} points from {1} points";
    private static final String CANNOT_REMOVE_LOYALTY_POINTS_EXCEPTION = "CANNOT_REMOVE_LOYALTY_POINTS_EXCEPTION";

    public IllegalCustomerPointException(int loyaltyPoints, int loyaltyPointToRemove) {
        // The arguments go in the opposite order to the constructor's parameters, so {0} gets the
        // amount to remove and {1} the current balance.
        super(
                CANNOT_REMOVE_LOYALTY_POINTS_EXCEPTION,
                CANNOT_REMOVE_LOYALTY_POINTS,
                HttpStatus.CONFLICT,
                loyaltyPointToRemove,
                loyaltyPoints
        );
    }

}
