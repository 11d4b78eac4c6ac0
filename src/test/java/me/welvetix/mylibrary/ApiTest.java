/*
 * Base for the HTTP-level tests. Subclasses inherit the MockMvc client, the repositories and
 * JSON-building helpers, so each test creates its data through the real endpoints. The helpers
 * that create data assert 201, so a failed setup fails the test at that step rather than at a
 * later assertion.
 */
package me.welvetix.mylibrary;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import me.welvetix.mylibrary.book.repository.BookRepository;
import me.welvetix.mylibrary.customer.repository.CustomerRepository;
import me.welvetix.mylibrary.order.repository.OrderRepository;
import me.welvetix.mylibrary.review.repository.ReviewRepository;
import me.welvetix.mylibrary.subscription.repository.SubscriptionRepository;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** The whole application on H2, called through HTTP; every test starts on empty tables. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected BookRepository bookRepository;
    @Autowired
    protected CustomerRepository customerRepository;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private ReviewRepository reviewRepository;
    @Autowired
    protected SubscriptionRepository subscriptionRepository;

    @BeforeEach
    void emptyTables() {
        // Rows that reference others go first. A subscription holds a non-null customer foreign
        // key, so customers are deleted last, after reviews, subscriptions and orders, and books
        // before them.
        reviewRepository.deleteAll();
        subscriptionRepository.deleteAll();
        orderRepository.deleteAll();
        bookRepository.deleteAll();
        customerRepository.deleteAll();
    }

    protected ResultActions post(String url, String json) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    protected static String body(ResultActions result) throws Exception {
        return result.andReturn().getResponse().getContentAsString();
    }

    /**
     * The price goes through %s, so a double such as 12.5 prints as Java renders it. Categories is
     * raw JSON placed inside the brackets, so callers pass quoted names such as "FICTION", or an
     * empty string for an empty list.
     */
    protected static String bookJson(long isbn, String title, String author, double price, int quantity, String categories) {
        return """
                {"isbn": %d, "title": "%s", "author": "%s", "publisher": "Gallimard", "publicationDate": "2001-02-03",
                 "price": %s, "quantity": %d, "categories": [%s], "description": "d", "language": "FR"}
                """.formatted(isbn, title, author, price, quantity, categories);
    }

    protected void createBook(long isbn, double price, int quantity) throws Exception {
        post("/api/books", bookJson(isbn, "Book " + isbn, "Author", price, quantity, "\"FICTION\"")).andExpect(status().isCreated());
    }

    protected UUID createCustomer(String phoneNumber) throws Exception {
        String json = """
                {"firstName": "Ada", "lastName": "Lovelace", "phoneNumber": "%s"}""".formatted(phoneNumber);
        // The endpoint answers with the new id as a JSON string, so the surrounding quotes are
        // stripped before parsing. Any other body makes UUID.fromString throw
        // IllegalArgumentException.
        return UUID.fromString(body(post("/api/customers", json).andExpect(status().isCreated())).replace("\"", ""));
    }

    /**
     * Lines is raw JSON for the order line objects, joined inside the array. The address is fixed
     * and valid, so only the lines, customer and payment method vary between tests.
     */
    protected ResultActions order(UUID customerId, String paymentMethod, String lines) throws Exception {
        return post("/api/orders", """
                {"orderLineDtos": [%s], "customerId": "%s", "paymentMethod": "%s",
                 "address": {"street": "1 rue de Rivoli", "city": "Paris", "postalCode": "75001", "country": "France"}}
                """.formatted(lines, customerId, paymentMethod));
    }
}
