/*
 * Defines the not-found error for a customer with no subscription, giving the shared base
 * exception a fixed code, a pattern with a {0} slot, the 404 status and the customer id.
 */
package me.welvetix.mylibrary.subscription.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotFoundSubscriptionException extends AbstractException {
    public static final String NOT_FOUND_SUBSCRIPTION_PATTERN = "The subscription with customer id {0} was not found";
    public static final String NOT_FOUND_SUBSCRIPTION = "NOT_FOUND_SUBSCRIPTION";

    public NotFoundSubscriptionException (String customerId){
        super(NOT_FOUND_SUBSCRIPTION, NOT_FOUND_SUBSCRIPTION_PATTERN, HttpStatus.NOT_FOUND, customerId);
    }
}
