/*
 * Serves customer operations under /api/customers: registration, lookup by phone number, updating
 * names and phone number, and adding or subtracting loyalty points. Each handler binds path, query
 * or body values and lets bean validation run on bodies marked @Valid. It then passes them to
 * CustomerService and returns the result, while failures travel as the checked exceptions each
 * method declares, with the statuses listed in the OpenAPI annotations. Points change only through
 * the two dedicated endpoints, which take the amount as a query parameter and return the resulting
 * balance.
 */
package me.welvetix.mylibrary.customer.resource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.UUID;

import me.welvetix.mylibrary.customer.CustomerDto;
import me.welvetix.mylibrary.customer.CustomerInfo;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.exception.IllegalCustomerPointException;
import me.welvetix.mylibrary.customer.exception.NotValidCustomerException;
import me.welvetix.mylibrary.customer.service.CustomerService;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/customers")
@Tag(name = "Customer Management", description = "APIs for customers operations")
public class CustomerResource {

    /**
     * Injected through the constructor and shared by every handler; the controller itself holds no
     * per-request state.
     */
    private final CustomerService customerService;

    public CustomerResource(CustomerService customerService) {
        this.customerService = customerService;
    }

    @Operation(summary = "Register a customer", description = "Creates a new customer with no loyalty points")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "201", description = "Customer created, its id returned"),
            @ApiResponse(responseCode = "400", description = "Invalid customer details or phone number already used",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping
    public ResponseEntity<UUID> registerCustomer(@Valid @RequestBody CustomerInfo customerInfo) throws NotValidCustomerException {
        // The body has passed @Valid before this call. The new id goes back with 201, and the docs
        // list a phone number already in use among the 400 cases.
        UUID customerId = customerService.registerCustomer(customerInfo);
        return new ResponseEntity<>(customerId, HttpStatus.CREATED);
    }

    @Operation(summary = "Find a customer by phone number", description = "Retrieves the customer with the given phone number")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Customer found and returned successfully"),
            @ApiResponse(responseCode = "404", description = "No customer with this phone number")
    })
    @GetMapping("/phone/{phoneNumber}")
    public ResponseEntity<CustomerDto> findCustomerByPhoneNumber(@PathVariable String phoneNumber) {
        // ResponseEntity.of turns a present Optional into 200 with the DTO, and an empty one into
        // 404 with no body. That is why the 404 response declares no ExceptionDto schema.
        return ResponseEntity.of(customerService.findCustomerByPhoneNumber(phoneNumber));
    }

    @Operation(summary = "Update a customer", description = "Updates the names and the phone number of a customer")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Customer updated successfully"),
            @ApiResponse(responseCode = "400", description = "Invalid customer details or phone number already used",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "404", description = "Customer not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PutMapping("/{id}")
    public ResponseEntity<CustomerDto> updateCustomer(@PathVariable UUID id, @Valid @RequestBody CustomerInfo customerInfo)
            throws CustomerNotFoundException, NotValidCustomerException {
        // The id comes from the path and the new values from the validated body; the updated
        // customer is returned with 200.
        return ResponseEntity.ok(customerService.updateCustomer(id, customerInfo));
    }

    @Operation(summary = "Add loyalty points", description = "Adds loyalty points to a customer and returns the new balance")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Points added, new balance returned"),
            @ApiResponse(responseCode = "404", description = "Customer not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping("/{id}/loyalty-points/add")
    public ResponseEntity<Integer> addLoyaltyPoints(@PathVariable UUID id, @RequestParam int points) throws CustomerNotFoundException {
        // points is a required query parameter bound to an int, so a request without it, or with a
        // non-numeric value, fails binding before the service is called. For example, POST
        // /api/customers/{id}/loyalty-points/add?points=50 returns the new balance, and the value
        // is passed to the service as given.
        return ResponseEntity.ok(customerService.addLoyaltyPoints(id, points));
    }

    @Operation(summary = "Subtract loyalty points", description = "Subtracts loyalty points from a customer and returns the new balance")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Points subtracted, new balance returned"),
            @ApiResponse(responseCode = "404", description = "Customer not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "409", description = "The customer holds fewer points",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping("/{id}/loyalty-points/subtract")
    public ResponseEntity<Integer> subtractLoyaltyPoints(@PathVariable UUID id, @RequestParam int points)
            throws CustomerNotFoundException, IllegalCustomerPointException {
        // Binds points the same way as the add endpoint and returns the balance left.
        // IllegalCustomerPointException is declared alongside CustomerNotFoundException, and 409
        // is documented for a customer holding fewer points than asked.
        return ResponseEntity.ok(customerService.subtractLoyaltyPoints(id, points));
    }
}
