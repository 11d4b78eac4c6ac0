package me.welvetix.mylibrary.subscription.validator;

import java.time.LocalDate;

import me.welvetix.mylibrary.shared.PaymentMethod;
import me.welvetix.mylibrary.shared.exception.NotValidPaymentMethod;
import me.welvetix.mylibrary.subscription.SubscriptionInfo;
import me.welvetix.mylibrary.subscription.exception.NotValidSubscriptionException;

public final class SubscriptionValidator {

    /**
     * The messages are public so callers can match the exception text.
     */
    public static final String DURATION_IN_MONTHS_MUST_BE_GREATER_THAN_0 = "Duration in months must be greater than 0";
    public static final String REQUESTED_START_DATE_CANNOT_BE_IN_THE_PAST = "Requested start date cannot be in the past";

    private SubscriptionValidator() {
    }

    /**
     * Validates the subscription and throws an exception if it is not valid
     * @param subscriptionInfo the subscription to validate
     * @throws NotValidSubscriptionException if the subscription is not valid
     * @throws NotValidPaymentMethod if the payment method is not valid
     */
    public static void validate(SubscriptionInfo subscriptionInfo) throws NotValidSubscriptionException, NotValidPaymentMethod {
        // Checks run in this order and stop at the first failure, so only one error is reported:
        // an invalid duration hides a past date or a null payment method. A null subscriptionInfo
        // throws NullPointerException here.
        validateDurationInMonths(subscriptionInfo.getDurationInMonths());
        validateRequestedStartDate(subscriptionInfo.getRequestedStartDate());
        validatePaymentMethod(subscriptionInfo.getPaymentMethod());
    }

    /**
     * Validates the payment method and throws an exception if it is not valid
     * @param paymentMethod the payment method to validate
     * @throws NotValidPaymentMethod if the payment method is not valid
     */
    public static void validatePaymentMethod(PaymentMethod paymentMethod) throws NotValidPaymentMethod {
        if (paymentMethod == null) {
            throw new NotValidPaymentMethod("null");
        }
    }

    /**
     * Validates the duration in months and throws an exception if it is not valid
     * @param durationInMonths the duration in months to validate
     * @throws NotValidSubscriptionException if the duration in months is not valid
     */
    public static void validateDurationInMonths(int durationInMonths) throws NotValidSubscriptionException {
        // Zero and negative durations are rejected, so 1 is the smallest accepted value.
        if (durationInMonths <= 0) {
            throw new NotValidSubscriptionException(DURATION_IN_MONTHS_MUST_BE_GREATER_THAN_0);
        }
    }

    /**
     * Validates the requested start date and throws an exception if it is not valid
     * @param requestedStartDate the requested start date to validate
     * @throws NotValidSubscriptionException if the requested start date is not valid
     */
    public static void validateRequestedStartDate(LocalDate requestedStartDate) throws NotValidSubscriptionException {
        // A null date is accepted, meaning no start date was requested. Today passes because
        // isBefore is strict. LocalDate.now() reads the JVM default time zone, so which date
        // counts as "today" depends on that zone.
        if (requestedStartDate != null && requestedStartDate.isBefore(LocalDate.now())) {
            throw new NotValidSubscriptionException(REQUESTED_START_DATE_CANNOT_BE_IN_THE_PAST);
        }
    }
}
