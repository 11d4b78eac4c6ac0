/*
 * Rejects a review whose rating lies outside the inclusive range 1 to 5, so 1 and 5 pass while 0
 * and 6 throw NotValidReviewException.
 */
package me.welvetix.mylibrary.review.validator;

import me.welvetix.mylibrary.review.ReviewInfo;
import me.welvetix.mylibrary.review.exception.NotValidReviewException;

public final class ReviewValidator {

    public static void validate(ReviewInfo reviewInfo) throws NotValidReviewException {
        // rating is an Integer, unboxed by the comparisons below.
        var rating = reviewInfo.rating();
        if (isRatingLowerThanOne(rating) || isRatingGreaterThanFive(rating)) {
            throw new NotValidReviewException("Rating must be between 1 and 5.");
        }
    }

    private static boolean isRatingLowerThanOne(Integer rating) {
        return rating < 1;
    }

    private static boolean isRatingGreaterThanFive(Integer rating) {
        return rating > 5;
    }
}
