/*
 * JPA entity for one order, stored in the orders table with a link to its customer and its lines
 * in an order_lines collection table keyed by order_id. Totals are never stored: getTotalPrice
 * sums the lines' totals and rounds to cents, and getTotalPriceToPay returns zero when the payment
 * method is loyalty points.
 */
package me.welvetix.mylibrary.order.entity;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.order.Address;
import me.welvetix.mylibrary.shared.PaymentMethod;

@Table(name = "orders")
@Getter
@AllArgsConstructor
@Builder
@NoArgsConstructor
@Entity
public class Order {
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    private UUID id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "customer_id", nullable = false)
    private Customer customer;

    @ElementCollection
    @CollectionTable(name = "order_lines", joinColumns = @JoinColumn(name = "order_id"))
    private List<OrderLine> orderLines = new ArrayList<>();

    @Embedded
    private Address address;

    @Enumerated(EnumType.STRING)
    @Column(name = "payment_method", nullable = false)
    private PaymentMethod paymentMethod;

    public double getTotalPriceToPay() {
        if (isLoyaltyPointsOrder()) {
            // Loyalty points orders cost nothing in money, while getTotalPrice still reports their
            // full price.
            return 0;
        }
        return getTotalPrice();
    }

    public double getTotalPrice() {
        if (isOrderEmpty()) {
            return 0;
        }
        double sum = getSum();
        return getRoundSum(sum);
    }

    /**
     * Rounds half up to two decimals: 19.999 becomes 1999.9, rounds to 2000, then divides back to
     * 20.0.
     */
    private static double getRoundSum(double sum) {
        return (double) Math.round(sum * 100) / 100;
    }

    private double getSum() {
        return orderLines.stream().mapToDouble(OrderLine::getLineTotal).sum();
    }

    public boolean isLoyaltyPointsOrder() {
        return PaymentMethod.LOYALTY_POINTS.equals(paymentMethod);
    }

    private boolean isOrderEmpty() {
        return orderLines == null || orderLines.isEmpty();
    }
}
