package me.welvetix.mylibrary.book.exception;

import java.util.List;

import lombok.Getter;

import me.welvetix.mylibrary.shared.exception.AbstractException;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;

import org.springframework.http.HttpStatus;

/**
 * Exception thrown when a book does not meet the business validation rules.
 *
 * <p>
 * Contains one or more {@link BookError} entries describing the issues found
 * (e.g. missing title, invalid category, negative price).
 * </p>
 *
 * <p>
 * Generates a clean {@link ExceptionDto} with the full list of error messages.
 * </p>
 */
@Getter
public class NotValidBookException extends AbstractException {

    public static final String NOT_VALID_BOOK_EXCEPTION = "NOT_VALID_BOOK_EXCEPTION";

    /**
     * List of specific validation errors.
     */
    private final List<BookError> errors;

    /**
     * Creates a new NotValidBookException.
     *
     * @param errors list of detected validation issues
     * @throws IllegalArgumentException if errors list is empty
     */
    public NotValidBookException(List<BookError> errors) {
        super(NOT_VALID_BOOK_EXCEPTION);

        // Checked after super because the constructor call must come first. status() and
        // getExceptionDTO() rely on at least one entry, and a null list fails here with
        // NullPointerException.
        if (errors.isEmpty()) {
            throw new IllegalArgumentException("Errors list cannot be empty");
        }
        this.errors = errors;
    }

    /**
     * Returns the HTTP status based on the first error.
     *
     * @return the HTTP status
     */
    @Override
    public HttpStatus status() {
        // A CONFLICT or NOT_FOUND entry placed first would set the status for the whole response,
        // even if the rest are 400.
        return errors.get(0).getHttpStatus();
    }

    /**
     * Builds an ExceptionDto containing the error code and a detailed message.
     *
     * @return DTO with all validation errors joined
     */
    @Override
    public ExceptionDto getExceptionDTO() {
        List<String> errorsMessage = errors.stream()
                .map(BookError::getMessage)
                .toList();

        // Messages keep list order. For example, [TITLE_REQUIRED, PRICE_MUST_BE_POSITIVE] gives
        // "Title is required\nPrice must be positive".
        String errorMessage = String.join("\n", errorsMessage);
        return new ExceptionDto(NOT_VALID_BOOK_EXCEPTION, errorMessage);
    }
}
