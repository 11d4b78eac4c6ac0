/*
 * Drives the customer endpoints over HTTP: registration, lookup by phone, full update by id, and
 * adding or subtracting loyalty points. Customers are created through the API. Each test checks
 * the status and, where it matters, the error type or message the handler writes.
 */
package me.welvetix.mylibrary.customer.resource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import me.welvetix.mylibrary.ApiTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class CustomerResourceTest extends ApiTest {

    /**
     * An id expected to match no created customer, used to reach the not-found paths.
     */
    private static final String UNKNOWN_ID = "00000000-0000-0000-0000-000000000000";

    private static String customerJson(String firstName, String phoneNumber) {
        return """
                {"firstName": "%s", "lastName": "King", "phoneNumber": "%s"}""".formatted(firstName, phoneNumber);
    }

    /**
     * Id is an Object so a test can pass either a UUID or the constant string; both are
     * concatenated into the path.
     */
    private ResultActions update(Object id, String json) throws Exception {
        return mockMvc.perform(put("/api/customers/" + id).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void registersACustomerWithNoPoints() throws Exception {
        // A new customer starts at zero loyalty points, read back here through the phone lookup.
        post("/api/customers", customerJson("Ada", "0612345678")).andExpect(status().isCreated());
        mockMvc.perform(get("/api/customers/phone/0612345678"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.firstName").value("Ada"))
                .andExpect(jsonPath("$.loyaltyPoints").value(0));
    }

    @Test
    void findsACustomerByPhoneNumber() throws Exception {
        UUID id = createCustomer("0712345678");
        mockMvc.perform(get("/api/customers/phone/0712345678")).andExpect(jsonPath("$.id").value(id.toString()));
        mockMvc.perform(get("/api/customers/phone/0600000000")).andExpect(status().isNotFound());
    }

    @Test
    void refusesAnInvalidOrTakenPhoneAndABlankName() throws Exception {
        createCustomer("0612345678");
        // A taken phone is reported as a 400 under the same 'The customer is not valid' prefix as
        // a bad format, not as a 409.
        post("/api/customers", customerJson("Bob", "0612345678"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("The customer is not valid : Phone number already exists"));
        // A number starting 05 is refused while 06 and 07 numbers are accepted in these tests. A
        // nine-digit number is refused as well.
        post("/api/customers", customerJson("Bob", "0512345678"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("The customer is not valid : Phone number is not valid"));
        post("/api/customers", customerJson("Bob", "061234567")).andExpect(status().isBadRequest());
        post("/api/customers", customerJson(" ", "0698765432"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.typeException").value("NOT_VALID_CUSTOMER_EXCEPTION"));
    }

    @Test
    void updatesNamesAndPhoneKeepingThePoints() throws Exception {
        UUID id = createCustomer("0612345678");
        // Points are added before the update so the test can show the update keeps them at 7.
        post("/api/customers/" + id + "/loyalty-points/add?points=7", "");
        update(id, customerJson("Augusta", "0712345678"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.firstName").value("Augusta"))
                .andExpect(jsonPath("$.phoneNumber").value("0712345678"))
                .andExpect(jsonPath("$.loyaltyPoints").value(7));
    }

    @Test
    void refusesAnUpdateOfAnUnknownCustomerOrToATakenPhone() throws Exception {
        UUID id = createCustomer("0612345678");
        createCustomer("0712345678");
        // Taking another customer's phone is refused, yet resubmitting the customer's own phone
        // succeeds, so the uniqueness check ignores the customer being updated.
        update(id, customerJson("Ada", "0712345678")).andExpect(status().isBadRequest());
        update(id, customerJson("Ada", "0612345678")).andExpect(status().isOk());
        // An unknown id yields 404 rather than creating a customer.
        update(UNKNOWN_ID, customerJson("Ada", "0799999999")).andExpect(status().isNotFound());
    }

    @Test
    void addsLoyaltyPoints() throws Exception {
        UUID id = createCustomer("0612345678");
        // Each call answers with the new balance: 0 + 30 = 30, then 30 + 5 = 35.
        post("/api/customers/" + id + "/loyalty-points/add?points=30", "").andExpect(content().string("30"));
        post("/api/customers/" + id + "/loyalty-points/add?points=5", "").andExpect(content().string("35"));
        post("/api/customers/" + UNKNOWN_ID + "/loyalty-points/add?points=5", "")
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.typeException").value("CUSTOMER_NOT_FOUND_EXCEPTION"));
    }

    @Test
    void subtractsLoyaltyPointsButNotMoreThanHeld() throws Exception {
        UUID id = createCustomer("0612345678");
        post("/api/customers/" + id + "/loyalty-points/add?points=30", "");
        post("/api/customers/" + id + "/loyalty-points/subtract?points=12", "").andExpect(content().string("18"));
        // Subtracting 12 of 30 leaves 18. Asking for 19 then fails with 409, and the message names
        // both counts.
        post("/api/customers/" + id + "/loyalty-points/subtract?points=19", "")
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errorMessage").value("Cannot remove 19 points from 18 points"));
        post("/api/customers/" + UNKNOWN_ID + "/loyalty-points/subtract?points=1", "").andExpect(status().isNotFound());
    }
}
