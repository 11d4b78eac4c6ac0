package me.welvetix.mylibrary.book;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Data Transfer Object for Book information.
 *
 * <p>
 * It contains all book attributes that must be exchanged.
 * </p>
 */
@Builder
@Getter
public class BookDto {

    /**
     * Unique ISBN number of the book.
     */
    @NotNull(message = "ISBN cannot be null")
    private final Long isbn;

    /**
     * Title of the book.
     */
    @NotNull(message = "Title cannot be null")
    @Size(max = 255, message = "Title cannot exceed 255 characters")
    private final String title;

    /**
     * Main author of the book.
     */
    @NotNull(message = "Author cannot be null")
    private final String author;

    /**
     * Publisher of the book.
     */
    @NotNull(message = "Publisher cannot be null")
    private final String publisher;

    /**
     * Date the book was published.
     */
    @NotNull(message = "Publication date cannot be null")
    private final LocalDate publicationDate;

    /**
     * Price of the book.
     */
    @NotNull(message = "Price cannot be null")
    private final Double price;

    /**
     * Quantity of books available in the system.
     */
    @NotNull(message = "Quantity cannot be null")
    private final Integer quantity;

    /**
     * Categories representing the main themes of the book.
     * Stored as enum values but transferred as strings.
     */
    @Schema(
            description = "Book categories",
            example = "[\"FICTION\", \"THRILLER\"]",
            allowableValues = {
                    "FICTION", "NON_FICTION", "SCIENCE_FICTION", "FANTASY", "MYSTERY",
                    "THRILLER", "ROMANCE", "BIOGRAPHY", "HISTORY", "POETRY", "CHILDRENS",
                    "YOUNG_ADULT", "SCIENCE", "PHILOSOPHY", "SELF_HELP", "TRAVEL",
                    "COOKING", "ART", "RELIGION", "REFERENCE"
            }
    )
    @NotNull(message = "Categories cannot be null")
    private final List<String> categories;

    /**
     * Short description or summary of the book.
     */
    private final String description;

    /**
     * Language the book is written in.
     */
    @NotNull(message = "Language cannot be null")
    private final String language;
}
