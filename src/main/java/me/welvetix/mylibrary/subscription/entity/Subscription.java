/*
 * JPA entity for a customer's subscription, limited to one per customer by the unique customer_id
 * join column. The end date is derived from the start date and month count rather than stored.
 * Payment methods are kept in a side table as an ordered list of enum names, appended one at a
 * time.
 */
package me.welvetix.mylibrary.subscription.entity;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.shared.PaymentMethod;

@Entity
@Table(name = "subscriptions")
@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder(setterPrefix = "with")
public class Subscription {

    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    private UUID id;

    @OneToOne
    @JoinColumn(name = "customer_id", nullable = false, unique = true)
    private Customer customer;

    @Setter
    @Column(nullable = false)
    private LocalDate startDate;

    @Setter
    private int durationInMonths;

    @ElementCollection
    @CollectionTable(name = "subscription_payment_methods", joinColumns = @JoinColumn(name = "subscription_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "payment_method")
    @Builder.Default
    private List<PaymentMethod> paymentMethods = new ArrayList<>();

    public void addLastPaymentMethod(PaymentMethod paymentMethod) {
        paymentMethods.add(paymentMethod);
    }

    /**
     * A start of 31 January plus 1 month gives the last day of February, since plusMonths clamps
     * to the month's end. Throws NullPointerException if startDate is unset.
     */
    public LocalDate getEndDate() {
        return startDate.plusMonths(durationInMonths);
    }

    /**
     * Turns false on the end date itself. A start date still in the future counts as active.
     */
    public boolean isActive() {
        return LocalDate.now().isBefore(getEndDate());
    }
}
