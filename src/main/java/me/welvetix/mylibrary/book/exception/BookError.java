package me.welvetix.mylibrary.book.exception;

import lombok.Getter;

import org.springframework.http.HttpStatus;

/**
 * Enumeration of possible book validation and business errors.
 *
 * <p>
 * Each error includes a message and an HTTP status code suitable for
 * communicating over REST APIs.
 * </p>
 *
 * <p>
 * Used by exception classes to provide meaningful error responses.
 * </p>
 */
@Getter
public enum BookError {

    /**
     * Each constant pairs the client-facing message with the HTTP status sent back.
     * NotValidBookException takes its status from the first error only, so order matters when
     * mixing statuses.
     */
    TITLE_REQUIRED("Title is required", HttpStatus.BAD_REQUEST),
    AUTHOR_REQUIRED("Author is required", HttpStatus.BAD_REQUEST),
    PUBLISHER_REQUIRED("Publisher is required", HttpStatus.BAD_REQUEST),
    PRICE_MUST_BE_POSITIVE("Price must be positive", HttpStatus.BAD_REQUEST),
    QUANTITY_MUST_BE_POSITIVE("Quantity must be positive", HttpStatus.BAD_REQUEST),
    INVALID_CATEGORY("A category is not valid", HttpStatus.BAD_REQUEST),
    CATEGORY_REQUIRED("Book need a least one category", HttpStatus.BAD_REQUEST),
    /**
     * Unlike the 400 validation errors above, these two map to 409 and 404.
     */
    BOOK_ALREADY_EXISTS("Book already exists", HttpStatus.CONFLICT),
    BOOK_NOT_FOUND("Book with this ISBN not found", HttpStatus.NOT_FOUND);

    private final String message;
    private final HttpStatus httpStatus;

    BookError(String message, HttpStatus httpStatus) {
        this.message = message;
        this.httpStatus = httpStatus;
    }
}
