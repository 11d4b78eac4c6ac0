/*
 * Error for a rejected order request, passing code NOT_VALID_ORDER_EXCEPTION, a template with a
 * {0} slot, HTTP 400 and the given message to AbstractException.
 */
package me.welvetix.mylibrary.order.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotValidOrderException extends AbstractException {

    public static final String NOT_VALID_ORDER_EXCEPTION = "NOT_VALID_ORDER_EXCEPTION";
    public static final String NOT_VALID_ORDER_MESSAGE = "Not valid order : {0}";

    public NotValidOrderException(String message) {
        super(NOT_VALID_ORDER_EXCEPTION, NOT_VALID_ORDER_MESSAGE, HttpStatus.BAD_REQUEST, message);
    }
}
