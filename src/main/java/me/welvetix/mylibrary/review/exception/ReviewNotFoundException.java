/*
 * Signals with HTTP 404 that no review exists for a UUID, under code NOT_FOUND_REVIEW, with the id
 * as the {0} value of NOT_FOUND_REVIEW_PATTERN.
 */
package me.welvetix.mylibrary.review.exception;

import java.util.UUID;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class ReviewNotFoundException extends AbstractException {
    public static final String NOT_FOUND_REVIEW_PATTERN = "The review with id {0} was not found";
    public static final String NOT_FOUND_REVIEW_EXCEPTION = "NOT_FOUND_REVIEW";
    public ReviewNotFoundException(final UUID id) {
		super(NOT_FOUND_REVIEW_EXCEPTION, NOT_FOUND_REVIEW_PATTERN, HttpStatus.NOT_FOUND, id);
	}
}
