/*
 * Spring Data JPA repository for subscriptions keyed by UUID; the derived finder returns a
 * customer's subscription, or empty when none exists.
 */
package me.welvetix.mylibrary.subscription.repository;

import java.util.Optional;
import java.util.UUID;

import me.welvetix.mylibrary.subscription.entity.Subscription;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SubscriptionRepository extends JpaRepository<Subscription, UUID> {
    Optional<Subscription> findByCustomerId(UUID customerId);
}
