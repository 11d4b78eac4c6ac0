/*
 * Customer details received as input; each of the three fields is marked @NotNull for Bean
 * Validation.
 */
package me.welvetix.mylibrary.customer;

import jakarta.validation.constraints.NotNull;

public record CustomerInfo(@NotNull(message = "First name cannot be null") String firstName,
                           @NotNull(message = "Last name cannot be null") String lastName,
                           @NotNull(message = "Phone number cannot be null") String phoneNumber) {
}
