/*
 * JPA entity for the customers table. The UUID id is generated on insert and never updated, and
 * after construction the loyalty points change only through the add and subtract methods.
 */
package me.welvetix.mylibrary.customer.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@Table(name = "customers")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Customer {
  @Id
  @GeneratedValue(strategy = GenerationType.UUID)
  @Column(columnDefinition = "uuid", updatable = false)
  private UUID id;

  @Column(nullable = false)
  private String firstName;
  @Column(nullable = false)
  private String lastName;
  @Column(nullable = false)
  private String phoneNumber;
  @Column(nullable = false)
  private int loyaltyPoints;

  public void addLoyaltyPoints(int loyaltyPointToAdd) {
    // The amount is added as given, so a negative argument lowers the balance.
    this.loyaltyPoints += loyaltyPointToAdd;
  }
  public void subtractLoyaltyPoints(int loyaltyPointToSubtract) {
    this.loyaltyPoints -= loyaltyPointToSubtract;
  }

  public String getName() {
    // Joins the names with one space, so first name X and last name Y give "X Y".
    return this.firstName + " " + this.lastName;
  }
}
