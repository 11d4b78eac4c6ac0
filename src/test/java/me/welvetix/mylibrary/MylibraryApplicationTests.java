/*
 * Checks that the generated OpenAPI document at /v3/api-docs lists an operation for several
 * endpoints across books, customers, orders, reviews and subscriptions. A removed mapping or a
 * changed path fails here.
 */
package me.welvetix.mylibrary;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class MylibraryApplicationTests extends ApiTest {

    @Test
    void apiDocsDescribeTheEndpoints() throws Exception {
        // Paths are JSON keys containing slashes and braces, so bracket notation is needed. Only
        // the existence of each method entry is checked, not its schema.
        mockMvc.perform(get("/v3/api-docs"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['/api/books'].get").exists())
                .andExpect(jsonPath("$.paths['/api/customers/{id}/loyalty-points/subtract'].post").exists())
                .andExpect(jsonPath("$.paths['/api/orders/customer/{customerId}'].get").exists())
                .andExpect(jsonPath("$.paths['/api/reviews'].post").exists())
                .andExpect(jsonPath("$.paths['/api/reviews/{reviewId}'].delete").exists())
                .andExpect(jsonPath("$.paths['/api/subscriptions'].post").exists())
                .andExpect(jsonPath("$.paths['/api/subscriptions/customer/{customerId}'].get").exists());
    }
}
