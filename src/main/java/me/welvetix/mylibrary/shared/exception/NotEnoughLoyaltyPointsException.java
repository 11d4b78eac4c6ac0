/*
 * Reports a loyalty-point shortfall as a 409 CONFLICT.
 */
package me.welvetix.mylibrary.shared.exception;

import org.springframework.http.HttpStatus;

public class NotEnoughLoyaltyPointsException extends AbstractException {

    public static final String NOT_ENOUGH_LOYALTY_POINTS = "The customer has {0} loyalty points, needed : {1}";
    public static final String NOT_ENOUGH_LOYALTY_POINTS_EXCEPTION = "NOT_ENOUGH_LOYALTY_POINTS_EXCEPTION";

    public NotEnoughLoyaltyPointsException(int needed, int actual) {
        // The arguments are passed in pattern order: needed 100, actual 40 gives "The customer has
        // 40 loyalty points, needed : 100".
        super(NOT_ENOUGH_LOYALTY_POINTS_EXCEPTION, NOT_ENOUGH_LOYALTY_POINTS, HttpStatus.CONFLICT, actual, needed);
    }
}
