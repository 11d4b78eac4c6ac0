/*
 * Tests the review endpoints over HTTP for a customer who bought books 1 and 2 but not book 3.
 * Covers submitting, listing by book and by customer, and deleting. Also covers the refusals for
 * duplicates, unbought books, ratings of 0 and 6, and unknown ids.
 */
package me.welvetix.mylibrary.review.resource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import me.welvetix.mylibrary.ApiTest;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

class ReviewControllerTest extends ApiTest {

    private UUID customerId;

    @BeforeEach
    void customerWhoBoughtTwoBooks() throws Exception {
        createBook(1, 10.0, 5);
        createBook(2, 20.0, 5);
        createBook(3, 30.0, 5);
        customerId = createCustomer("0612345678");
        // Book 3 exists but is left unbought, so the refusals can tell an unbought book from an
        // unknown one.
        order(customerId, "CREDIT_CARD", "{\"bookId\": 1, \"quantity\": 1}, {\"bookId\": 2, \"quantity\": 1}");
    }

    /**
     * Customer is an Object so a random UUID can be passed for the unknown-customer case.
     */
    private ResultActions review(Object customer, long isbn, int rating) throws Exception {
        return post("/api/reviews", """
                {"customerId": "%s", "isbn": %d, "rating": %d, "comment": "Read it twice"}
                """.formatted(customer, isbn, rating));
    }

    /**
     * Creates a rating-4 review and returns its id; the response is a JSON string whose quotes are
     * stripped.
     */
    private String reviewId(long isbn) throws Exception {
        return body(review(customerId, isbn, 4).andExpect(status().isCreated())).replace("\"", "");
    }

    @Test
    void submitsAReviewOfABoughtBook() throws Exception {
        review(customerId, 1, 5).andExpect(status().isCreated()).andExpect(jsonPath("$").isString());
    }

    @Test
    void listsTheReviewsOfABook() throws Exception {
        String id = reviewId(1);
        mockMvc.perform(get("/api/reviews/book/1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].reviewId").value(id))
                .andExpect(jsonPath("$[0].customerName").value("Ada Lovelace"))
                .andExpect(jsonPath("$[0].rating").value(4))
                .andExpect(jsonPath("$[0].comment").value("Read it twice"));
    }

    @Test
    void listsTheReviewsOfACustomer() throws Exception {
        reviewId(1);
        reviewId(2);
        mockMvc.perform(get("/api/reviews/customer/" + customerId))
                .andExpect(jsonPath("$[*].bookId").value(Matchers.containsInAnyOrder(1, 2)));
    }

    @Test
    void deletesAReview() throws Exception {
        String id = reviewId(1);
        // Deleting answers 204 and removes the review from both the book and customer listings. A
        // second delete of the same id is a 404.
        mockMvc.perform(delete("/api/reviews/" + id)).andExpect(status().isNoContent());
        mockMvc.perform(get("/api/reviews/book/1")).andExpect(jsonPath("$.length()").value(0));
        mockMvc.perform(get("/api/reviews/customer/" + customerId)).andExpect(jsonPath("$.length()").value(0));
        mockMvc.perform(delete("/api/reviews/" + id))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.typeException").value("NOT_FOUND_REVIEW"));
    }

    @Test
    void refusesADuplicateOrANotBoughtBook() throws Exception {
        reviewId(1);
        // A second review of the same book by the same customer is a 409, whatever its rating.
        review(customerId, 1, 3)
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.typeException").value("NOT_DUPLICATE_REVIEW_EXCEPTION"));
        // Book 3 exists but was not bought, which is also a 409, with its own type.
        review(customerId, 3, 3)
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.typeException").value("REVIEW_WITHOUT_PURCHASED_EXCEPTION"));
    }

    @Test
    void refusesARatingOutOfRangeAndUnknownBookOrCustomer() throws Exception {
        review(customerId, 1, 0)
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.typeException").value("NOT_VALID_REVIEW"));
        review(customerId, 1, 6).andExpect(status().isBadRequest());
        // Book 4 was never created, so this is a 404 rather than a purchase refusal.
        review(customerId, 4, 3).andExpect(status().isNotFound()).andExpect(jsonPath("$.typeException").value("BOOK_NOT_FOUND"));
        review(UUID.randomUUID(), 1, 3).andExpect(status().isNotFound());
        // None of the refused requests stored a review for book 1.
        mockMvc.perform(get("/api/reviews/book/1")).andExpect(jsonPath("$.length()").value(0));
    }
}
