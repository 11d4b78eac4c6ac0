/*
 * Places orders over HTTP against two books (ISBN 1 at 12.5 with 10 copies, ISBN 2 at 9.99 with 5)
 * and one customer. Stock and points are read straight from the repositories to check side
 * effects. The tests pin the totals and the loyalty points earned or spent. They also check that a
 * refused order changes neither stock nor points.
 */
package me.welvetix.mylibrary.order.resource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import me.welvetix.mylibrary.ApiTest;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OrderResourceTest extends ApiTest {

    /**
     * Two copies of book 1 and one of book 2: 2 × 12.5 + 9.99 = 34.99.
     */
    private static final String TWO_BOOKS = "{\"bookId\": 1, \"quantity\": 2}, {\"bookId\": 2, \"quantity\": 1}";

    private UUID customerId;

    @BeforeEach
    void catalogueAndCustomer() throws Exception {
        createBook(1, 12.5, 10);
        createBook(2, 9.99, 5);
        customerId = createCustomer("0612345678");
    }

    /**
     * Reads from the repository, bypassing the API, so the value reflects what the order endpoint
     * committed. Throws if the book is missing.
     */
    private int stock(long isbn) {
        return bookRepository.findById(isbn).orElseThrow().getQuantity();
    }

    private int points() {
        return customerRepository.findById(customerId).orElseThrow().getLoyaltyPoints();
    }

    @Test
    void placesAnOrderPaidByCard() throws Exception {
        order(customerId, "CREDIT_CARD", TWO_BOOKS)
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.totalPrice").value(34.99))
                .andExpect(jsonPath("$.totalPriceToPay").value(34.99))
                .andExpect(jsonPath("$.address.city").value("Paris"));
        assertThat(stock(1)).isEqualTo(8);
        assertThat(stock(2)).isEqualTo(4);
        // Paying 34.99 by card leaves the customer with 35 points.
        assertThat(points()).isEqualTo(35);
    }

    @Test
    void paysWithLoyaltyPoints() throws Exception {
        post("/api/customers/" + customerId + "/loyalty-points/add?points=40", "");
        // With 40 points, paying 34.99 in points leaves nothing to pay in money and 5 points held,
        // so 35 are spent. Stock still moves as for a card order.
        order(customerId, "LOYALTY_POINTS", TWO_BOOKS)
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.totalPrice").value(34.99))
                .andExpect(jsonPath("$.totalPriceToPay").value(0.0));
        assertThat(points()).isEqualTo(5);
        assertThat(stock(1)).isEqualTo(8);
    }

    @Test
    void refusesAnOrderWithoutEnoughStockOrPointsAndMovesNoStock() throws Exception {
        // Book 2 has 5 copies, so asking for 6 fails the whole order, including the book 1 line
        // that alone would fit.
        order(customerId, "CREDIT_CARD", "{\"bookId\": 1, \"quantity\": 1}, {\"bookId\": 2, \"quantity\": 6}")
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.typeException").value("NOT_ENOUGH_STOCK_EXCEPTION"));
        // Each line of 3 fits the 5 copies alone, but together they ask for 6, and the order is
        // refused too.
        order(customerId, "CREDIT_CARD", "{\"bookId\": 2, \"quantity\": 3}, {\"bookId\": 2, \"quantity\": 3}")
                .andExpect(status().isConflict());
        // 34 points fall one short of the 35 this two-book order takes.
        post("/api/customers/" + customerId + "/loyalty-points/add?points=34", "");
        order(customerId, "LOYALTY_POINTS", TWO_BOOKS)
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.typeException").value("NOT_ENOUGH_LOYALTY_POINTS_EXCEPTION"));
        // No refused order above moved stock or points.
        assertThat(stock(1)).isEqualTo(10);
        assertThat(stock(2)).isEqualTo(5);
        assertThat(points()).isEqualTo(34);
    }

    @Test
    void refusesAnInvalidOrder() throws Exception {
        // An empty lines string sends an empty orderLineDtos array.
        order(customerId, "CREDIT_CARD", "")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("Not valid order : Order must contain at least one order line"));
        order(customerId, "CREDIT_CARD", "{\"bookId\": 1, \"quantity\": 0}").andExpect(status().isBadRequest());
        post("/api/orders", """
                {"orderLineDtos": [{"bookId": 1, "quantity": 1}], "customerId": "%s", "paymentMethod": "CREDIT_CARD",
                 "address": {"street": "1 rue de Rivoli", "city": " ", "postalCode": "75001", "country": "France"}}
                """.formatted(customerId))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("Not valid address : city is blank"));
        // ISBN 3 was never created, so the book lookup reports 404.
        order(customerId, "CREDIT_CARD", "{\"bookId\": 3, \"quantity\": 1}")
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.typeException").value("BOOK_NOT_FOUND"));
        order(UUID.randomUUID(), "CREDIT_CARD", TWO_BOOKS).andExpect(status().isNotFound());
        assertThat(stock(1)).isEqualTo(10);
    }

    @Test
    void getsAnOrderById() throws Exception {
        // The greedy leading .* captures the last "id":"..." pair in the body, and without DOTALL
        // the body must be a single line.
        String id = body(order(customerId, "CREDIT_CARD", TWO_BOOKS)).replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        mockMvc.perform(get("/api/orders/" + id))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.customerId").value(customerId.toString()))
                .andExpect(jsonPath("$.orderLines.length()").value(2));
        mockMvc.perform(get("/api/orders/" + UUID.randomUUID()))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.typeException").value("NOT_FOUND_ORDER"));
    }

    @Test
    void listsTheOrdersOfACustomer() throws Exception {
        order(customerId, "CREDIT_CARD", TWO_BOOKS);
        order(customerId, "CREDIT_CARD", "{\"bookId\": 2, \"quantity\": 1}");
        mockMvc.perform(get("/api/orders/customer/" + customerId))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[*].totalPrice").value(Matchers.containsInAnyOrder(34.99, 9.99)));
        // An unknown customer id yields an empty array, not an error body.
        mockMvc.perform(get("/api/orders/customer/" + UUID.randomUUID())).andExpect(jsonPath("$.length()").value(0));
    }
}
