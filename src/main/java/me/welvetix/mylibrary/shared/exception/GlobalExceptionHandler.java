/*
 * Turns exceptions escaping any controller into ExceptionDto responses. Spring picks the closest
 * matching handler, so AbstractException subclasses keep their own name and status. Other
 * exceptions not taken by the inherited ResponseEntityExceptionHandler methods become 500
 * responses.
 */
package me.welvetix.mylibrary.shared.exception;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class GlobalExceptionHandler extends ResponseEntityExceptionHandler {

    @ExceptionHandler(AbstractException.class)
    public ResponseEntity<ExceptionDto> handleAbstractException(AbstractException ex, WebRequest request) {
        return new ResponseEntity<>(ex.getExceptionDTO(), ex.status());
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<ExceptionDto> handleGenericException(Exception ex, WebRequest request) {
        // The raw message is passed through and may be null.
        ExceptionDto dto = new ExceptionDto("UnexpectedException", ex.getMessage());
        return new ResponseEntity<>(dto, HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
