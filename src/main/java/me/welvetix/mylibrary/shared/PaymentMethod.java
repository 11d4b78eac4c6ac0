/*
 * Payment methods a customer can use, with a parser that reports unknown names as
 * NotValidPaymentMethod.
 */
package me.welvetix.mylibrary.shared;

import me.welvetix.mylibrary.shared.exception.NotValidPaymentMethod;

public enum PaymentMethod {

    CREDIT_CARD,
    LOYALTY_POINTS;

    public static PaymentMethod fromString(String paymentMethod) throws NotValidPaymentMethod {
        try {
            // valueOf needs the exact, case-sensitive constant name, so "credit_card" is rejected.
            return PaymentMethod.valueOf(paymentMethod);
        } catch (IllegalArgumentException e) {
            throw new NotValidPaymentMethod(paymentMethod);
        }
    }
}
