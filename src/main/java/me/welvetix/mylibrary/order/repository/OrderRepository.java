/*
 * Spring Data repository for orders keyed by UUID, adding a purchase check and a lookup of one
 * customer's orders.
 */
package me.welvetix.mylibrary.order.repository;

import java.util.List;
import java.util.UUID;

import me.welvetix.mylibrary.order.entity.Order;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface OrderRepository extends JpaRepository<Order, UUID> {
    /**
     * Joins each order to its lines and counts those where a line's bookId equals the isbn
     * argument and the order belongs to the customer; any match gives true.
     */
    @Query("SELECT CASE WHEN COUNT(o) > 0 THEN true ELSE false END " +
           "FROM Order o JOIN o.orderLines ol " +
           "WHERE ol.bookId = :isbn AND o.customer.id = :customerId")
    boolean isCustomerHasPurchasedABook(@Param("isbn") Long isbn, 
                                       @Param("customerId") UUID customerId);

    List<Order> findByCustomerId(UUID customerId);
}
