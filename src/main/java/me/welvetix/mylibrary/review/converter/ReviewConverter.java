/*
 * Flattens a review into its DTO, replacing the linked book and customer with the book's ISBN and
 * the customer's name. A review without a book or customer fails with NullPointerException.
 */
package me.welvetix.mylibrary.review.converter;

import me.welvetix.mylibrary.review.ReviewDto;
import me.welvetix.mylibrary.review.entity.Review;

public final class ReviewConverter {

    private ReviewConverter() {
    }

    public static ReviewDto toDTO(Review review) {
        return ReviewDto.builder()
                .reviewId(review.getId())
                .bookId(review.getBook().getIsbn())
                .customerName(review.getCustomer().getName())
                .comment(review.getComment())
                .rating(review.getRating())
                .build();
    }
}
