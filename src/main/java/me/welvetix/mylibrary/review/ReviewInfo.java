/*
 * Review input; Bean Validation requires customer id, ISBN and rating, but not the comment.
 */
package me.welvetix.mylibrary.review;

import jakarta.validation.constraints.NotNull;

public record ReviewInfo(@NotNull String customerId, @NotNull Long isbn, @NotNull Integer rating, String comment) {
}
