/*
 * JSON error body pairing an exception's name with its message.
 */
package me.welvetix.mylibrary.shared.exception;

public record ExceptionDto(String typeException, String errorMessage) {

}
