/*
 * Base for the application's checked exceptions. It carries a machine-readable name and an HTTP
 * status, so GlobalExceptionHandler can turn any subclass into a response.
 */
package me.welvetix.mylibrary.shared.exception;

import java.text.MessageFormat;

import org.springframework.http.HttpStatus;

public abstract class AbstractException extends Exception implements ExceptionDtoCompatible, HttpStatusCompatible {

    private final String exceptionName;
    private final HttpStatus httpStatus;

    protected AbstractException(String exceptionName, String exceptionMessagePattern, HttpStatus httpStatus,  Object... args) {
        // args fill the {0} and {1} placeholders by position.
        super(MessageFormat.format(exceptionMessagePattern, args));
        this.exceptionName = exceptionName;
        this.httpStatus = httpStatus;
    }

    protected AbstractException(String exceptionName) {
        this.exceptionName = exceptionName;
        // Leaves the message null and sets the status to 500.
        this.httpStatus = HttpStatus.INTERNAL_SERVER_ERROR;
    }

    @Override
    public ExceptionDto getExceptionDTO() {
        return new ExceptionDto(exceptionName, this.getMessage());
    }

    @Override
    public HttpStatus status() {
        return this.httpStatus;
    }
}
