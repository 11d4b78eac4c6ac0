/*
 * Exception for a rejected customer, carrying HTTP 400 status, a fixed code and a template.
 */
package me.welvetix.mylibrary.customer.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotValidCustomerException extends AbstractException {

    private static final String NOT_VALID_CUSTOMER_EXCEPTION = "NOT_VALID_CUSTOMER_EXCEPTION";
    private static final String NOT_VALID_CUSTOMER_MESSAGE = "The customer is not valid : {0}";

    public NotValidCustomerException(String message) {
        // The caller's text fills {0}, e.g. "Phone number already exists".
        super(NOT_VALID_CUSTOMER_EXCEPTION, NOT_VALID_CUSTOMER_MESSAGE, HttpStatus.BAD_REQUEST, message);
    }
}
