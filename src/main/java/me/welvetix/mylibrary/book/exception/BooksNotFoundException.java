package me.welvetix.mylibrary.book.exception;

import java.util.Set;

import me.welvetix.mylibrary.shared.exception.AbstractException;

import org.springframework.http.HttpStatus;

/**
 * Exception thrown when one or more requested books are not found
 * in the catalog based on their ISBN.
 */
public class BooksNotFoundException extends AbstractException {

    public static final String NOT_FOUND_IN_THE_CATALOG = "Book(s) with ISBN {0} not found in the catalog";
    public static final String BOOK_NOT_FOUND = "BOOK_NOT_FOUND";

    /**
     * Creates a new BooksNotFoundException.
     *
     * @param isbn the set of ISBNs that were not found
     */
    public BooksNotFoundException(Set<Long> isbn) {
        // The whole set is passed as the single argument, so {0} lists every missing ISBN in one
        // message.
        super(
                BOOK_NOT_FOUND,
                NOT_FOUND_IN_THE_CATALOG,
                HttpStatus.NOT_FOUND,
                isbn
        );
    }
}
