/*
 * Embeddable order line holding a book id, a quantity and the unit price fixed when the order was
 * built; getLineTotal multiplies them, so 3 copies at 4.5 give 13.5.
 */
package me.welvetix.mylibrary.order.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class OrderLine {

    @Column(name = "book_id", nullable = false)
    private long bookId;
    
    @Column(name = "quantity", nullable = false)
    private int quantity;
    
    @Column(name = "unit_price")
    private double unitPrice;

    public double getLineTotal() {
        return unitPrice * quantity;
    }
}
