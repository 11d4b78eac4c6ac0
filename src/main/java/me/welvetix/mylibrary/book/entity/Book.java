package me.welvetix.mylibrary.book.entity;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import me.welvetix.mylibrary.book.category.BookCategory;
import me.welvetix.mylibrary.book.exception.BookNotEnoughQuantityException;

/**
 * Represents a book entity with detailed metadata.
 *
 * <p>
 * This entity includes ISBN, title, author, publisher, publication date,
 * price, quantity, categories, description, and language.
 * </p>
 *
 * <p>
 * It also provides business behavior like decrementing stock quantity.
 * </p>
 */
@Entity
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Table(name = "books")
public class Book {

    /**
     * Global unique ISBN number for the book.
     */
    @Id
    private Long isbn;

    /**
     * Title of the book.
     */
    @Column(nullable = false)
    private String title;

    /**
     * Main author of the book.
     */
    @Column(nullable = false)
    private String author;

    /**
     * Publisher of the book.
     */
    @Column(nullable = false)
    private String publisher;

    /**
     * Date the book was published.
     */
    private LocalDate publicationDate;

    /**
     * Price of the book.
     */
    private Double price;

    /**
     * Quantity available in the system.
     */
    private Integer quantity;

    /**
     * Categories representing the main themes of the book.
     */
    @ElementCollection
    @CollectionTable(
            name = "book_categories",
            joinColumns = @JoinColumn(name = "book_isbn")
    )
    @Enumerated(EnumType.STRING)
    @Column(name = "category")
    private List<BookCategory> categories = new ArrayList<>();

    /**
     * Short description or summary of the book.
     */
    @Column(length = 2000)
    private String description;

    /**
     * Language the book is written in.
     */
    private String language;

    /**
     * Reduces the stock quantity by the requested amount.
     *
     * <p>
     * Validates that there is enough stock before updating.
     * </p>
     *
     * @param quantity the amount to remove
     * @throws BookNotEnoughQuantityException if there is not enough stock
     */
    public void removeQuantity(int quantity) throws BookNotEnoughQuantityException {
        // Requesting exactly the current stock is allowed and leaves zero; for example, stock 5
        // with request 5 gives 0, while request 6 throws. Stock must be set before calling,
        // because unboxing a null quantity throws NullPointerException.
        if (quantity > this.quantity) {
            // Stock is left unchanged when this is thrown.
            throw new BookNotEnoughQuantityException(isbn, title);
        }

        // Only reached when the request fits, so a non-negative request never drives stock below
        // zero.
        this.quantity = this.quantity - quantity;
    }
}
