package me.welvetix.mylibrary.review.repository;

import java.util.List;
import java.util.UUID;

import me.welvetix.mylibrary.review.entity.Review;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * Derived finders navigate associations: findAllByBookIsbn matches review.book.isbn and
 * findAllByCustomerId matches review.customer.id. Both return an empty list, not null, when
 * nothing matches. The existence query counts rows, so any count above zero gives true.
 */
@Repository
public interface ReviewRepository extends JpaRepository<Review, UUID> {
    
    /**
     * Checks if a customer has previously reviewed a specific book
     * @param bookIsbn The ISBN of the book
     * @param customerId The UUID of the customer
     * @return true if the customer has already reviewed the book, false otherwise
     */
    @Query("SELECT CASE WHEN COUNT(r) > 0 THEN true ELSE false END FROM Review r " +
           "WHERE r.book.isbn = :isbn AND r.customer.id = :customerId")
    boolean isCustomerHasAlreadyReviewedABook(@Param("isbn") Long bookIsbn, @Param("customerId") UUID customerId);
    
    /**
     * Finds all reviews for a specific book
     * @param bookIsbn The ISBN of the book
     * @return List of reviews for the book
     */
    List<Review> findAllByBookIsbn(Long bookIsbn);
    
    /**
     * Finds all reviews by a specific customer
     * @param customerId The UUID of the customer
     * @return List of reviews by the customer
     */
    List<Review> findAllByCustomerId(UUID customerId);
}
