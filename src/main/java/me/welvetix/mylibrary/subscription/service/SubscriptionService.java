/*
 * Creates, extends or restarts a customer's subscription and returns it as a SubscriptionDto.
 * requestSubscription validates the request and loads the customer. It then edits the subscription
 * found for that customer or builds a new one, optionally charges loyalty points through
 * CustomerService, and saves, all in one REPEATABLE_READ transaction that rolls back on any
 * exception, checked ones included. getCustomerSubscription is a plain lookup that throws
 * NotFoundSubscriptionException when nothing is found.
 */
package me.welvetix.mylibrary.subscription.service;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.exception.IllegalCustomerPointException;
import me.welvetix.mylibrary.customer.service.CustomerService;
import me.welvetix.mylibrary.shared.PaymentMethod;
import me.welvetix.mylibrary.shared.exception.NotEnoughLoyaltyPointsException;
import me.welvetix.mylibrary.shared.exception.NotValidPaymentMethod;
import me.welvetix.mylibrary.shared.validator.LoyaltyPointsValidator;
import me.welvetix.mylibrary.subscription.SubscriptionDto;
import me.welvetix.mylibrary.subscription.SubscriptionInfo;
import me.welvetix.mylibrary.subscription.entity.Subscription;
import me.welvetix.mylibrary.subscription.exception.NotFoundSubscriptionException;
import me.welvetix.mylibrary.subscription.exception.NotValidSubscriptionException;
import me.welvetix.mylibrary.subscription.repository.SubscriptionRepository;
import me.welvetix.mylibrary.subscription.validator.SubscriptionValidator;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

/** Subscription Service */
@Service
public class SubscriptionService {

    /**
     * Loyalty points charged per month when paying with points, e.g. a 3-month request costs 3 *
     * 10 = 30 points.
     */
    public static final int PRICE_SUBSCRIPTION_PER_MONTH = 10;

    private final CustomerService customerService;
    private final SubscriptionRepository subscriptionRepository;

    public SubscriptionService(
            final CustomerService customerService, final SubscriptionRepository subscriptionRepository) {
        this.subscriptionRepository = subscriptionRepository;
        this.customerService = customerService;
    }

    /**
     * creates a subscription for a customer, or updates the existing one
     *
     * @param subscriptionInfo details of the subscription to use
     * @return the saved subscription
     */
    @Transactional(rollbackFor = Exception.class, isolation = Isolation.REPEATABLE_READ)
    public SubscriptionDto requestSubscription(final SubscriptionInfo subscriptionInfo)
            throws CustomerNotFoundException, NotValidSubscriptionException, NotValidPaymentMethod, NotEnoughLoyaltyPointsException, IllegalCustomerPointException {
        SubscriptionValidator.validate(subscriptionInfo);
        // The customer id must parse as a UUID; UUID.fromString throws IllegalArgumentException
        // otherwise.
        Customer customer = customerService.getCustomer(UUID.fromString(subscriptionInfo.getCustomerId()));
        final PaymentMethod paymentMethod = subscriptionInfo.getPaymentMethod();
        Optional<Subscription> optionalSubscription = subscriptionRepository.findByCustomerId(customer.getId());
        // An existing subscription is changed in place before the points check, so a failure below
        // relies on the transaction rollback to discard those changes.
        Subscription subscription = optionalSubscription.isPresent() ? updateSubscription(subscriptionInfo, optionalSubscription.get()) : createSubscription(subscriptionInfo, customer);
        if(PaymentMethod.LOYALTY_POINTS.equals(paymentMethod)){
            // Only the newly requested months are charged, not the running total: extending a
            // 6-month subscription by 2 months costs 2 * 10 = 20 points.
            int loyaltyPointsToSubtract = subscriptionInfo.getDurationInMonths() * PRICE_SUBSCRIPTION_PER_MONTH;
            // Checks against the balance read when the customer was loaded above; when this
            // throws, both the deduction and the save are skipped.
            LoyaltyPointsValidator.ifNotEnoughPointsThrowException(loyaltyPointsToSubtract, customer.getLoyaltyPoints());
            customerService.subtractLoyaltyPoints(customer.getId(), loyaltyPointsToSubtract);
        }
        Subscription savedSubscription = subscriptionRepository.save(subscription);
        // Ids come from the saved entity, while dates and duration are read from the object built
        // or updated above.
        return SubscriptionDto.builder()
                .subscriptionId(String.valueOf(savedSubscription.getId()))
                .customerId(String.valueOf(savedSubscription.getCustomer().getId()))
                .startDate(subscription.getStartDate())
                .endDate(subscription.getEndDate())
                .durationInMonths(subscription.getDurationInMonths())
                .build();
    }

    private Subscription updateSubscription(SubscriptionInfo subscriptionInfo, Subscription subscription) throws NotValidSubscriptionException, NotValidPaymentMethod {
        if (subscription.isActive()) {
            return updateSubscriptionIfActive(subscriptionInfo, subscription);
        } else {
            return updateSubscriptionIfInactive(subscriptionInfo, subscription);
        }
    }

    private Subscription createSubscription(SubscriptionInfo subscriptionInfo, Customer customer) throws NotValidPaymentMethod {
        // A new subscription starts with exactly one payment method; List.of throws
        // NullPointerException if the request carries none.
        return Subscription.builder()
                .withCustomer(customer)
                .withStartDate(subscriptionInfo.getRequestedStartDate())
                .withDurationInMonths(subscriptionInfo.getDurationInMonths())
                .withPaymentMethods(List.of(subscriptionInfo.getPaymentMethod()))
                .build();
    }

    private Subscription updateSubscriptionIfActive(SubscriptionInfo subscriptionInfo, Subscription subscription) throws NotValidSubscriptionException {
        // Asking for a new start date while a subscription is running is refused; leaving the date
        // null is how an extension is requested.
        if (subscription.isActive() && isRequestedStartNotNull(subscriptionInfo)) {
            throw new NotValidSubscriptionException("Customer already has an active subscription, cannot request a new RequestedStartDate");
        } else {
            // Durations add up and the start date stays, e.g. an active 6-month subscription
            // extended by 3 becomes 9 months from the original start.
            subscription.setDurationInMonths(subscriptionInfo.getDurationInMonths() + subscription.getDurationInMonths());
            subscription.addLastPaymentMethod(subscriptionInfo.getPaymentMethod());
            return subscription;
        }
    }

    private static Subscription updateSubscriptionIfInactive(SubscriptionInfo subscriptionInfo, Subscription subscription) throws NotValidPaymentMethod {
        // Unlike the active case, start date and duration are replaced rather than added: an
        // expired 6-month subscription renewed for 3 months becomes a 3-month one starting on the
        // requested date.
        subscription.setStartDate(subscriptionInfo.getRequestedStartDate());
        subscription.setDurationInMonths(subscriptionInfo.getDurationInMonths());
        subscription.addLastPaymentMethod(subscriptionInfo.getPaymentMethod());
        return subscription;
    }

    private static boolean isRequestedStartNotNull(SubscriptionInfo subscriptionInfo) {
        return subscriptionInfo.getRequestedStartDate() != null;
    }

    public SubscriptionDto getCustomerSubscription(final String customerId) throws NotFoundSubscriptionException {
        Optional<Subscription> optionalSubscription = subscriptionRepository.findByCustomerId(UUID.fromString(customerId));
        // The DTO echoes the caller's customerId string rather than the entity's id, so an id sent
        // in uppercase comes back uppercase, whereas requestSubscription returns the lowercase
        // UUID.toString form.
        return optionalSubscription.map(subscription ->
                        SubscriptionDto.builder()
                            .subscriptionId(String.valueOf(subscription.getId()))
                            .customerId(customerId)
                            .startDate(subscription.getStartDate())
                            .endDate(subscription.getEndDate())
                            .durationInMonths(subscription.getDurationInMonths())
                            .build())
                .orElseThrow(() -> new NotFoundSubscriptionException(customerId));
    }
}
