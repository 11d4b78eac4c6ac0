/*
 * Exposes subscription operations over HTTP under /api/subscriptions, passing each request
 * unchanged to SubscriptionService and wrapping the returned DTO in a response. POST takes a JSON
 * SubscriptionInfo, checked by bean validation before the method body runs, and answers 201
 * Created. GET takes a customer id from the path and answers 200 OK. No exception is caught here:
 * each error the service raises leaves the controller as thrown.
 */
package me.welvetix.mylibrary.subscription.resource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.exception.IllegalCustomerPointException;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;
import me.welvetix.mylibrary.shared.exception.NotEnoughLoyaltyPointsException;
import me.welvetix.mylibrary.shared.exception.NotValidPaymentMethod;
import me.welvetix.mylibrary.subscription.SubscriptionDto;
import me.welvetix.mylibrary.subscription.SubscriptionInfo;
import me.welvetix.mylibrary.subscription.exception.NotFoundSubscriptionException;
import me.welvetix.mylibrary.subscription.exception.NotValidSubscriptionException;
import me.welvetix.mylibrary.subscription.service.SubscriptionService;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/subscriptions")
@Tag(name = "Subscription Management", description = "APIs for subscriptions operations")
public class SubscriptionResource {

    /**
     * The single collaborator, supplied once through the constructor and shared by both endpoints;
     * the controller keeps no other state.
     */
    private final SubscriptionService subscriptionService;

    public SubscriptionResource(SubscriptionService subscriptionService) {
        this.subscriptionService = subscriptionService;
    }

    @Operation(summary = "Request a new subscription", description = "Creates a new subscription for a customer")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "201", description = "Subscription created successfully"),
            @ApiResponse(responseCode = "400", description = "Invalid subscription details or payment method",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "404", description = "Customer not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "409", description = "Not enough loyalty points",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping
    public ResponseEntity<SubscriptionDto> requestSubscription(@RequestBody @Valid SubscriptionInfo subscriptionInfo) throws NotEnoughLoyaltyPointsException, IllegalCustomerPointException, CustomerNotFoundException, NotValidSubscriptionException, NotValidPaymentMethod {
        // All checks, the create-or-extend decision and any loyalty point deduction happen inside
        // this one transactional call, so when it throws, its changes are rolled back.
        SubscriptionDto subscriptionDetail = subscriptionService.requestSubscription(subscriptionInfo);
        // Answers 201 even when the service extended or restarted an existing subscription instead
        // of creating a new one.
        return new ResponseEntity<>(subscriptionDetail, HttpStatus.CREATED);
    }

    @Operation(summary = "Get customer's subscription", description = "Retrieves the subscription details for a specific customer")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Subscription found and returned successfully"),
            @ApiResponse(responseCode = "404", description = "Subscription not found for the customer",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @GetMapping("/customer/{customerId}")
    public ResponseEntity<SubscriptionDto> getCustomerSubscription(@PathVariable @NotNull String customerId) throws NotFoundSubscriptionException {
        // The id is passed on as the raw string; the service parses it as a UUID, so a malformed
        // value fails with IllegalArgumentException before any lookup.
        SubscriptionDto subscriptionDetail = subscriptionService.getCustomerSubscription(customerId);
        return ResponseEntity.ok(subscriptionDetail);
    }
}
