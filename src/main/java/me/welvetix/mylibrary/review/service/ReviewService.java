/*
 * Applies the review rules and connects the web layer to the book, customer, order and review
 * repositories. Submitting runs a fixed chain of checks before building and saving a Review
 * entity: rating range, book existence, customer existence, a prior purchase, and no earlier
 * review of the same book. The query methods map stored entities to ReviewDto through
 * ReviewConverter, and deletion checks that the review exists first. The class holds no state
 * beyond the injected repositories.
 */
package me.welvetix.mylibrary.review.service;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import me.welvetix.mylibrary.book.entity.Book;
import me.welvetix.mylibrary.book.exception.BooksNotFoundException;
import me.welvetix.mylibrary.book.repository.BookRepository;
import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.repository.CustomerRepository;
import me.welvetix.mylibrary.order.repository.OrderRepository;
import me.welvetix.mylibrary.review.ReviewDto;
import me.welvetix.mylibrary.review.ReviewInfo;
import me.welvetix.mylibrary.review.converter.ReviewConverter;
import me.welvetix.mylibrary.review.entity.Review;
import me.welvetix.mylibrary.review.exception.NotDuplicateReviewException;
import me.welvetix.mylibrary.review.exception.NotValidReviewException;
import me.welvetix.mylibrary.review.exception.ReviewNotFoundException;
import me.welvetix.mylibrary.review.exception.ReviewWithoutPurchasedException;
import me.welvetix.mylibrary.review.repository.ReviewRepository;
import me.welvetix.mylibrary.review.validator.ReviewValidator;

import org.springframework.stereotype.Service;

@Service
public class ReviewService {

    private final CustomerRepository customerRepository;
    private final BookRepository bookRepository;
    private final ReviewRepository reviewRepository;
    private final OrderRepository orderRepository;

    public ReviewService(CustomerRepository customerRepository, BookRepository bookRepository, ReviewRepository reviewRepository, OrderRepository orderRepository) {
        this.customerRepository = customerRepository;
        this.bookRepository = bookRepository;
        this.reviewRepository = reviewRepository;
        this.orderRepository = orderRepository;
    }

    public UUID submitReview(ReviewInfo reviewInfo) throws BooksNotFoundException, CustomerNotFoundException, NotValidReviewException, ReviewWithoutPurchasedException, NotDuplicateReviewException {
        // The rating is checked first because it needs no database access, so an out-of-range
        // rating fails before any query runs.
        ReviewValidator.validate(reviewInfo);
        Optional<Book> bookOptional = bookRepository.findById(reviewInfo.isbn());
        if (bookOptional.isEmpty()) {
            throw new BooksNotFoundException(Set.of(reviewInfo.isbn()));
        }

        // The id is parsed only after the book lookup, so an unknown ISBN is reported before a
        // malformed customer id. A malformed id throws IllegalArgumentException rather than
        // CustomerNotFoundException.
        UUID customerId = UUID.fromString(reviewInfo.customerId());
        Optional<Customer> customerOptional = customerRepository.findCustomerById(customerId);
        if (customerOptional.isEmpty()) {
            throw new CustomerNotFoundException(customerId);
        }

        Customer customer = customerOptional.get();
        Book book = bookOptional.get();

        // The purchase check runs before the duplicate check, so a request that fails both reports
        // the missing purchase.
        if (!orderRepository.isCustomerHasPurchasedABook(reviewInfo.isbn(), customerId)) {
            throw new ReviewWithoutPurchasedException(customer, book);
        }

        // Any existing review by this customer for this ISBN, whatever its rating, blocks a second
        // one.
        if (reviewRepository.isCustomerHasAlreadyReviewedABook(reviewInfo.isbn(), customerId)) {
            throw new NotDuplicateReviewException(customer, book);
        }

        // The id is read from the entity returned by save, not from this builder's object.
        Review review = Review.builder()
                .book(book)
                .customer(customer)
                .rating(reviewInfo.rating())
                .comment(reviewInfo.comment())
                .build();

        Review savedReview = reviewRepository.save(review);
        return savedReview.getId();
    }

    public List<ReviewDto> getReviewsByBook(long isbn) {
        // Stream.toList returns an unmodifiable list, and no matches give an empty list rather
        // than an exception.
        return reviewRepository.findAllByBookIsbn(isbn).stream().map(ReviewConverter::toDTO).toList();
    }

    public List<ReviewDto> getReviewsByCustomer(UUID uuid) {
        return reviewRepository.findAllByCustomerId(uuid).stream().map(ReviewConverter::toDTO).toList();
    }

    public void deleteReview(UUID reviewId) throws ReviewNotFoundException {
        // existsById is queried first so that an unknown id always surfaces as
        // ReviewNotFoundException.
        if (!reviewRepository.existsById(reviewId)) {
            throw new ReviewNotFoundException(reviewId);
        }
        
        reviewRepository.deleteById(reviewId);
    }
}
