/*
 * Record pairing a book id with an ordered quantity.
 */
package me.welvetix.mylibrary.order;

import jakarta.validation.constraints.NotNull;

public record OrderLineDto(@NotNull long bookId, @NotNull int quantity) {

}
