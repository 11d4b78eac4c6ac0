/*
 * Lets an exception name the HTTP status its response carries.
 */
package me.welvetix.mylibrary.shared.exception;

import org.springframework.http.HttpStatus;

public interface HttpStatusCompatible {

    HttpStatus status();
}
