/*
 * JPA entity for the reviews table that links one customer and one book to a rating and an
 * optional comment. Lombok generates the getters, a builder and both constructors, and JPA needs
 * the no-argument one.
 */
package me.welvetix.mylibrary.review.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import me.welvetix.mylibrary.book.entity.Book;
import me.welvetix.mylibrary.customer.entity.Customer;

@Entity
@Table(name = "reviews")
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Review {
    
    /**
     * The persistence provider generates the UUID when the entity is persisted, and updates never
     * change it, so leave it unset when building a new review.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    @Column(columnDefinition = "uuid", updatable = false)
    private UUID id;
    
    /**
     * Required at both the database and the validation level, and loaded only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "customer_id", nullable = false)
    @NotNull(message = "Customer is required")
    private Customer customer;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "book_id", nullable = false)
    @NotNull(message = "Book is required")
    private Book book;
    
    /**
     * Validation keeps ratings within 1 to 5 inclusive, so 0 or 6 is rejected; the column itself
     * only forbids null.
     */
    @Column(nullable = false)
    @Min(value = 1, message = "Rating must be at least 1")
    @Max(value = 5, message = "Rating must be at most 5")
    private Integer rating;
    
    /**
     * Optional text, limited to 1000 characters in the column.
     */
    @Column(length = 1000)
    private String comment;
}
