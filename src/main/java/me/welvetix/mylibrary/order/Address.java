/*
 * Immutable postal address whose four components are each marked @NotNull.
 */
package me.welvetix.mylibrary.order;

import jakarta.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@Validated
public record Address(@NotNull String street, @NotNull String city, @NotNull String postalCode, @NotNull String country) {

}
