/*
 * Lets an exception describe itself as an ExceptionDto body.
 */
package me.welvetix.mylibrary.shared.exception;

public interface ExceptionDtoCompatible {

    ExceptionDto getExceptionDTO();
}
