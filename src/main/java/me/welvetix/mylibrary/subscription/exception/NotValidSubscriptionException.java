/*
 * Defines the bad-request error for rejected subscription requests: the caller's reason fills the
 * {0} slot of a fixed pattern, under a fixed code and the 400 status.
 */
package me.welvetix.mylibrary.subscription.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotValidSubscriptionException extends AbstractException {
    public static final String MESSAGE_PATTERN = "The subscription is not valid : {0}";

    public  static final String NOT_VALID_SUBSCRIPTION_EXCEPTION = "NOT_VALID_SUBSCRIPTION_EXCEPTION";

    public NotValidSubscriptionException(String message) {
        super(NOT_VALID_SUBSCRIPTION_EXCEPTION, MESSAGE_PATTERN, HttpStatus.BAD_REQUEST, message);
    }
}
