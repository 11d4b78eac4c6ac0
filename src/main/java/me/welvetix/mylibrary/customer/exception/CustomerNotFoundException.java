/*
 * Exception for a customer id with no stored customer, passing its code, message template, HTTP
 * 404 status and the missing id to AbstractException.
 */
package me.welvetix.mylibrary.customer.exception;

import java.util.UUID;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class CustomerNotFoundException extends AbstractException {

    public static final String THE_CUSTOMER_WITH_ID_DOES_NOT_EXIST_MESSAGE = "The customer with id {0} does not exist";
    public static final String CUSTOMER_NOT_FOUND_EXCEPTION = "CUSTOMER_NOT_FOUND_EXCEPTION";

    public CustomerNotFoundException(UUID customerId) {
        // The id is the single argument for the {0} placeholder.
        super(CUSTOMER_NOT_FOUND_EXCEPTION, THE_CUSTOMER_WITH_ID_DOES_NOT_EXIST_MESSAGE,
                HttpStatus.NOT_FOUND, customerId);
    }

}
