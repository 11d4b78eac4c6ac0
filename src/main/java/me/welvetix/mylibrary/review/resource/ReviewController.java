/*
 * Exposes review operations over HTTP under /api/reviews: submitting a review, listing reviews by
 * book or by customer, and deleting one. Each handler passes straight through to ReviewService,
 * which holds the rules and the persistence. The controller itself only converts path values and
 * picks the success status: 201 with the new id, 200 with a list, or 204 with no body. Checked
 * exceptions thrown by the service propagate unchanged to Spring's exception handling; the Swagger
 * annotations only document the expected statuses and do not produce them.
 */
package me.welvetix.mylibrary.review.resource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.UUID;

import me.welvetix.mylibrary.book.exception.BooksNotFoundException;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.review.ReviewDto;
import me.welvetix.mylibrary.review.ReviewInfo;
import me.welvetix.mylibrary.review.exception.NotDuplicateReviewException;
import me.welvetix.mylibrary.review.exception.NotValidReviewException;
import me.welvetix.mylibrary.review.exception.ReviewNotFoundException;
import me.welvetix.mylibrary.review.exception.ReviewWithoutPurchasedException;
import me.welvetix.mylibrary.review.service.ReviewService;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/reviews")
@Tag(name = "Review Management", description = "APIs for reviews operations")
public class ReviewController {

    /**
     * Injected through the constructor and never reassigned; all four endpoints delegate to it.
     */
    private final ReviewService reviewService;

    public ReviewController(ReviewService reviewService) {
        this.reviewService = reviewService;
    }

    @Operation(summary = "Submit a review", description = "Creates a new review for a book by a customer")
    @ApiResponses(value = {
        @ApiResponse(responseCode = "201", description = "Review created successfully"),
        @ApiResponse(responseCode = "400", description = "Invalid review details", 
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
        @ApiResponse(responseCode = "404", description = "Book or customer not found", 
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
        @ApiResponse(responseCode = "409", description = "Review already exists or customer hasn't purchased the book", 
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @PostMapping
    public ResponseEntity<UUID> submitReview(@RequestBody ReviewInfo reviewInfo)
            throws NotDuplicateReviewException, ReviewWithoutPurchasedException, 
                   BooksNotFoundException, CustomerNotFoundException, NotValidReviewException {
        // The service checks rating, book, customer, purchase and prior review in that order and
        // throws on the first failure, so nothing is saved unless every check passes.
        UUID reviewId = reviewService.submitReview(reviewInfo);
        // Responds 201 CREATED with only the generated review id as the body; no Location header
        // is set.
        return new ResponseEntity<>(reviewId, HttpStatus.CREATED);
    }

    @Operation(summary = "Get reviews by book", description = "Retrieves all reviews for a specific book")
    @ApiResponses(value = {
        @ApiResponse(responseCode = "200", description = "Reviews found and returned successfully")
    })
    @GetMapping("/book/{isbn}")
    public ResponseEntity<List<ReviewDto>> getReviewsByBook(@PathVariable long isbn) {
        // No existence check is made on the ISBN, so an unknown book and a book without reviews
        // both give an empty list with status 200.
        List<ReviewDto> reviewsByBook = reviewService.getReviewsByBook(isbn);
        return ResponseEntity.ok(reviewsByBook);
    }

    @Operation(summary = "Get reviews by customer", description = "Retrieves all reviews made by a specific customer")
    @ApiResponses(value = {
        @ApiResponse(responseCode = "200", description = "Reviews found and returned successfully")
    })
    @GetMapping("/customer/{customerId}")
    public ResponseEntity<List<ReviewDto>> getReviewsByCustomer(@PathVariable String customerId) {
        // customerId arrives as a String and is parsed here, so a malformed value throws
        // IllegalArgumentException from UUID.fromString inside the handler. That exception reaches
        // the generic Exception handler and becomes a 500, unlike deleteReview, where Spring
        // converts the UUID before the method runs.
        List<ReviewDto> reviewsByCustomer = reviewService.getReviewsByCustomer(UUID.fromString(customerId));
        return ResponseEntity.ok(reviewsByCustomer);
    }

    @Operation(summary = "Delete a review", description = "Removes a review with the specified ID")
    @ApiResponses(value = {
        @ApiResponse(responseCode = "204", description = "Review deleted successfully"),
        @ApiResponse(responseCode = "404", description = "Review not found", 
                    content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
    })
    @DeleteMapping("/{reviewId}")
    public ResponseEntity<Void> deleteReview(@PathVariable UUID reviewId) throws ReviewNotFoundException {
        // An unknown id throws ReviewNotFoundException before any delete, so 204 is returned only
        // after an existing review was removed.
        reviewService.deleteReview(reviewId);
        return ResponseEntity.noContent().build();
    }
}
