/*
 * Drives subscription requests over HTTP for one customer per test. A request creates a
 * subscription, extends an active one by adding months while keeping its start date, or restarts
 * an ended one in place. The tests also pin the loyalty-point price and the validation refusals,
 * checking repository state where the response cannot show it.
 */
package me.welvetix.mylibrary.subscription.resource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import me.welvetix.mylibrary.ApiTest;
import me.welvetix.mylibrary.shared.PaymentMethod;
import me.welvetix.mylibrary.subscription.entity.Subscription;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

class SubscriptionResourceTest extends ApiTest {

    /**
     * Ten days ahead so the start date is never in the past during a run and the created
     * subscription counts as active.
     */
    private static final LocalDate START = LocalDate.now().plusDays(10);

    private UUID customerId;

    @BeforeEach
    void customer() throws Exception {
        customerId = createCustomer("0612345678");
    }

    private ResultActions request(Object startDate, int months, String paymentMethod) throws Exception {
        // A null start date omits the key entirely, while a null payment method is formatted as a
        // JSON null, so both absent-field cases can be sent.
        String date = startDate == null ? "" : "\"requestedStartDate\": \"" + startDate + "\", ";
        return post("/api/subscriptions", """
                {"customerId": "%s", %s"durationInMonths": %d, "paymentMethod": %s}
                """.formatted(customerId, date, months, paymentMethod == null ? null : "\"" + paymentMethod + "\""));
    }

    @Test
    void requestsASubscription() throws Exception {
        request(START, 3, "CREDIT_CARD")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.customerId").value(customerId.toString()))
                .andExpect(jsonPath("$.startDate").value(START.toString()))
                .andExpect(jsonPath("$.endDate").value(START.plusMonths(3).toString()));
    }

    @Test
    void getsTheSubscriptionOfACustomer() throws Exception {
        mockMvc.perform(get("/api/subscriptions/customer/" + customerId))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.typeException").value("NOT_FOUND_SUBSCRIPTION"));
        request(START, 3, "CREDIT_CARD");
        mockMvc.perform(get("/api/subscriptions/customer/" + customerId))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.durationInMonths").value(3))
                .andExpect(jsonPath("$.endDate").value(START.plusMonths(3).toString()));
    }

    @Test
    void extendsAnActiveSubscriptionButRefusesItANewStartDate() throws Exception {
        request(START, 3, "CREDIT_CARD");
        // With no date, this request extends the active subscription: 3 + 2 = 5 months from the
        // same START. The later request that gives a date is refused and leaves 5.
        request(null, 2, "CREDIT_CARD")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.startDate").value(START.toString()))
                .andExpect(jsonPath("$.durationInMonths").value(5))
                .andExpect(jsonPath("$.endDate").value(START.plusMonths(5).toString()));
        request(START.plusMonths(1), 2, "CREDIT_CARD")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.typeException").value("NOT_VALID_SUBSCRIPTION_EXCEPTION"));
        assertThat(subscriptionRepository.findByCustomerId(customerId).orElseThrow().getDurationInMonths()).isEqualTo(5);
    }

    @Test
    void restartsAnEndedSubscription() throws Exception {
        // Seeds an ended subscription directly: it started three months ago and lasted two, so its
        // end date is a month past and isActive is false.
        subscriptionRepository.save(Subscription.builder()
                .withCustomer(customerRepository.findById(customerId).orElseThrow())
                .withStartDate(LocalDate.now().minusMonths(3))
                .withDurationInMonths(2)
                .withPaymentMethods(List.of(PaymentMethod.CREDIT_CARD))
                .build());
        request(START, 1, "CREDIT_CARD")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.startDate").value(START.toString()))
                .andExpect(jsonPath("$.endDate").value(START.plusMonths(1).toString()));
        // The ended subscription is replaced in place rather than a second row being added,
        // matching the unique customer column.
        assertThat(subscriptionRepository.count()).isEqualTo(1);
    }

    @Test
    void costsTenLoyaltyPointsAMonth() throws Exception {
        post("/api/customers/" + customerId + "/loyalty-points/add?points=25", "");
        // At ten points a month, 3 months need 30, and 25 fall short, so nothing is saved.
        request(START, 3, "LOYALTY_POINTS")
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.typeException").value("NOT_ENOUGH_LOYALTY_POINTS_EXCEPTION"));
        assertThat(subscriptionRepository.findByCustomerId(customerId)).isEmpty();
        request(null, 2, "LOYALTY_POINTS"); // fails to save (no start date): takes no points
        request(START, 2, "LOYALTY_POINTS").andExpect(status().isCreated());
        // Two months cost 20 points, so 25 − 20 = 5.
        assertThat(customerRepository.findById(customerId).orElseThrow().getLoyaltyPoints()).isEqualTo(5);
    }

    @Test
    void refusesAnInvalidRequest() throws Exception {
        request(START, 0, "CREDIT_CARD")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("The subscription is not valid : Duration in months must be greater than 0"));
        // Yesterday is refused while START, ten days ahead, is accepted, and both messages share
        // the same prefix.
        request(LocalDate.now().minusDays(1), 1, "CREDIT_CARD")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("The subscription is not valid : Requested start date cannot be in the past"));
        // A missing payment method has its own error type rather than the generic
        // invalid-subscription one.
        request(START, 1, null)
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.typeException").value("NOT_VALID_PAYMENT_METHOD"));
        // Replacing the field makes request send an id no customer has, giving 404.
        customerId = UUID.randomUUID();
        request(START, 1, "CREDIT_CARD").andExpect(status().isNotFound());
    }
}
