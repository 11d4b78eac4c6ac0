/*
 * Error for an unknown order id, passing code NOT_FOUND_ORDER, a template with a {0} slot, HTTP
 * 404 and the id to AbstractException.
 */
package me.welvetix.mylibrary.order.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

public class NotFoundOrder extends AbstractException {

    public static final String NOT_FOUND_ORDER = "The order with id {0} was not found";

    public NotFoundOrder(String id) {
        super("NOT_FOUND_ORDER", NOT_FOUND_ORDER, HttpStatus.NOT_FOUND, id);
    }
}
