/*
 * Reports an unrecognised payment method as a 400 BAD_REQUEST.
 */
package me.welvetix.mylibrary.shared.exception;

import org.springframework.http.HttpStatus;

public class NotValidPaymentMethod extends AbstractException {

    public static final String MESSAGE_PATTERN = "The payment method is not valid : {0} is not recognized";
    public static final String NOT_VALID_PAYMENT_METHOD = "NOT_VALID_PAYMENT_METHOD";

    public NotValidPaymentMethod(String message) {
        // message is the rejected value itself: "CASH" yields "The payment method is not valid :
        // CASH is not recognized".
        super(NOT_VALID_PAYMENT_METHOD, MESSAGE_PATTERN, HttpStatus.BAD_REQUEST, message);
    }
}
