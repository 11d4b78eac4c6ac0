/*
 * Signals with HTTP 409 Conflict that a customer already has a review on a book. The book title
 * and ISBN fill placeholders {0} and {1}, and the customer's first and last name fill {2} and {3}.
 */
package me.welvetix.mylibrary.review.exception;

import me.welvetix.mylibrary.book.entity.Book;
import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotDuplicateReviewException extends AbstractException {
    public static final String NOT_DUPLICATE_REVIEW_EXCEPTION = "NOT_DUPLICATE_REVIEW_EXCEPTION";
    public static final String PATTERN = "The review of the book {0} ({1}) cannot be publish because the user {2} {3} have already a review on this book.";

    /**
     * Both arguments must be non-null, because their fields are read here.
     */
    public NotDuplicateReviewException(final Customer customer, final Book book) {
        super(NOT_DUPLICATE_REVIEW_EXCEPTION, PATTERN, HttpStatus.CONFLICT, book.getTitle(), book.getIsbn(), customer.getFirstName(), customer.getLastName());
    }
}
