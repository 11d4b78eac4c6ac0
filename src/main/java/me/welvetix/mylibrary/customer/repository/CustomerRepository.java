/*
 * Spring Data repository for customers keyed by UUID, with queries derived from method names,
 * including phone number lookup.
 */
package me.welvetix.mylibrary.customer.repository;

import java.util.Optional;
import java.util.UUID;

import me.welvetix.mylibrary.customer.entity.Customer;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CustomerRepository extends JpaRepository<Customer, UUID> {

    Optional<Customer> findByPhoneNumber(String phoneNumber);

    Optional<Customer> findCustomerById(UUID id);
}
