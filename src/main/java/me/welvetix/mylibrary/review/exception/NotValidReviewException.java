/*
 * Signals an invalid review with HTTP 400 under code NOT_VALID_REVIEW, and the caller's message
 * fills the {0} slot of PATTERN.
 */
package me.welvetix.mylibrary.review.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotValidReviewException extends AbstractException {
    public final static String NOT_VALID_REVIEW = "NOT_VALID_REVIEW";
    public static final String PATTERN = "The review is not valid : {0}";

    public NotValidReviewException(String message) {
        super(NOT_VALID_REVIEW, PATTERN, HttpStatus.BAD_REQUEST, message);

    }
}
