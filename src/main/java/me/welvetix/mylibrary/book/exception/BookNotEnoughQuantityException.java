package me.welvetix.mylibrary.book.exception;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

/**
 * Exception thrown when a book does not have enough stock available
 * to fulfill the requested quantity.
 *
 * <p>
 * Typically thrown during stock reduction operations.
 * </p>
 */
public class BookNotEnoughQuantityException extends AbstractException {

    public static final String NOT_ENOUGH_STOCK_MESSAGE_PATTERN = "{0} ({1}) : Not enough stock";
    private static final String NOT_ENOUGH_STOCK_EXCEPTION = "NOT_ENOUGH_STOCK_EXCEPTION";

    /**
     * Creates a new BookNotEnoughQuantityException.
     *
     * @param isbn the ISBN of the book that does not have enough stock
     * @param title the title of the book that does not have enough stock
     */
    public BookNotEnoughQuantityException(Long isbn, String title) {
        // The trailing arguments are given in placeholder order, so title fills {0} and isbn fills
        // {1}. Swapping them would swap the two in the message.
        super(
                NOT_ENOUGH_STOCK_EXCEPTION,
                NOT_ENOUGH_STOCK_MESSAGE_PATTERN,
                HttpStatus.CONFLICT,
                title,
                isbn
        );
    }
}
