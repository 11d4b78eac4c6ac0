/*
 * Handles orders under /api/orders: placing an order for a customer, fetching one by id, and
 * listing a customer's orders. Handlers only bind and validate input, call OrderService and wrap
 * the result. Placing an order can fail in several ways, surfaced as the six checked exceptions
 * that method declares, which the annotations group into 400, 404 and 409 responses.
 */
package me.welvetix.mylibrary.order.resource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;
import java.util.UUID;

import me.welvetix.mylibrary.book.exception.BookNotEnoughQuantityException;
import me.welvetix.mylibrary.book.exception.BooksNotFoundException;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.order.OrderDto;
import me.welvetix.mylibrary.order.OrderInfo;
import me.welvetix.mylibrary.order.exception.NotFoundOrder;
import me.welvetix.mylibrary.order.exception.NotValidAddressException;
import me.welvetix.mylibrary.order.exception.NotValidOrderException;
import me.welvetix.mylibrary.order.service.OrderService;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;
import me.welvetix.mylibrary.shared.exception.NotEnoughLoyaltyPointsException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/orders")
@Tag(name = "Order Management", description = "APIs for orders operations")
public class OrderResource {

    /**
     * Constructor-injected service shared by all three handlers.
     */
    private final OrderService orderService;

    public OrderResource(OrderService orderService) {
        this.orderService = orderService;
    }

    /**
     * The 409 response documents both a stock shortfall and a loyalty-point shortfall, matching
     * the declared BookNotEnoughQuantityException and NotEnoughLoyaltyPointsException; both share
     * the ExceptionDto schema.
     */
    @Operation(summary = "Place an order", description = "Creates an order of books for a customer, paid by card or with loyalty points")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "201", description = "Order created successfully"),
            @ApiResponse(responseCode = "400", description = "Invalid order lines or address",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "404", description = "Book or customer not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
            @ApiResponse(responseCode = "409", description = "Not enough stock or loyalty points",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping
    public ResponseEntity<OrderDto> createOrder(@Valid @RequestBody OrderInfo orderInfo)
            throws CustomerNotFoundException, BookNotEnoughQuantityException, NotEnoughLoyaltyPointsException,
            NotValidOrderException, BooksNotFoundException, NotValidAddressException {
        // The body has passed @Valid. The created OrderDto itself is returned with 201, unlike the
        // book and customer registration endpoints, which return only an identifier.
        OrderDto order = orderService.createOrder(orderInfo);
        return new ResponseEntity<>(order, HttpStatus.CREATED);
    }

    @Operation(summary = "Get an order", description = "Retrieves the order with the given id")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Order found and returned successfully"),
            @ApiResponse(responseCode = "404", description = "Order not found",
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @GetMapping("/{id}")
    public ResponseEntity<OrderDto> getById(@PathVariable UUID id) throws NotFoundOrder {
        // Only the service call can raise the declared NotFoundOrder, which is documented as 404;
        // a found order comes back with 200.
        return ResponseEntity.ok(orderService.getById(id));
    }

    @Operation(summary = "Get orders by customer", description = "Retrieves all orders of a specific customer")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Orders found and returned successfully")
    })
    @GetMapping("/customer/{customerId}")
    public ResponseEntity<List<OrderDto>> getOrdersByCustomer(@PathVariable UUID customerId) {
        // No exception is declared and only 200 is documented, so the service's list is sent with
        // 200 whether empty or not. The customer id is not checked for existence here.
        return ResponseEntity.ok(orderService.getOrdersByCustomer(customerId));
    }
}
