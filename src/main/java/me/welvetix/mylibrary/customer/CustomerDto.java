/*
 * Immutable, builder-made copy of a customer's id, name, phone number and loyalty points.
 */
package me.welvetix.mylibrary.customer;

import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class CustomerDto {
  private final UUID id;
  private final String firstName;
  private final String lastName;
  private final String phoneNumber;
  private final int loyaltyPoints;
}
