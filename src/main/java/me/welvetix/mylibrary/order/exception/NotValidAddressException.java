/*
 * Error for a rejected address, passing code NOT_VALID_ADDRESS_EXCEPTION, a template with a {0}
 * slot, HTTP 400 and the given message to AbstractException.
 */
package me.welvetix.mylibrary.order.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotValidAddressException extends AbstractException {
    private static final String NOT_VALID_ADDRESS_MESSAGE_PREFIX = "Not valid address : {0}";
    private static final String NOT_VALID_ADDRESS_EXCEPTION = "NOT_VALID_ADDRESS_EXCEPTION";

    public NotValidAddressException(String message) {
        super(NOT_VALID_ADDRESS_EXCEPTION, NOT_VALID_ADDRESS_MESSAGE_PREFIX, HttpStatus.BAD_REQUEST, message);
    }

}
