/*
 * Creates and reads orders. createOrder runs in one transaction: it validates the request, loads
 * the customer and the ordered books, rejects unknown book ids, takes prices from the stored
 * books, lowers their stock, builds the order, settles the customer's loyalty points and saves.
 * The read methods turn stored orders into DTOs, and getById throws NotFoundOrder for an unknown
 * id.
 */
package me.welvetix.mylibrary.order.service;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import me.welvetix.mylibrary.book.entity.Book;
import me.welvetix.mylibrary.book.exception.BookNotEnoughQuantityException;
import me.welvetix.mylibrary.book.exception.BooksNotFoundException;
import me.welvetix.mylibrary.book.repository.BookRepository;
import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.service.CustomerService;
import me.welvetix.mylibrary.order.OrderDto;
import me.welvetix.mylibrary.order.OrderInfo;
import me.welvetix.mylibrary.order.OrderLineDto;
import me.welvetix.mylibrary.order.converter.OrderConverter;
import me.welvetix.mylibrary.order.entity.Order;
import me.welvetix.mylibrary.order.exception.NotFoundOrder;
import me.welvetix.mylibrary.order.exception.NotValidAddressException;
import me.welvetix.mylibrary.order.exception.NotValidOrderException;
import me.welvetix.mylibrary.order.repository.OrderRepository;
import me.welvetix.mylibrary.order.validator.OrderValidator;
import me.welvetix.mylibrary.shared.exception.NotEnoughLoyaltyPointsException;
import me.welvetix.mylibrary.shared.validator.LoyaltyPointsValidator;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderService {

    private final BookRepository bookRepository;
    private final CustomerService customerService;
    private final OrderRepository orderRepository;

    public OrderService(BookRepository bookRepository, CustomerService customerService, OrderRepository orderRepository) {
        this.bookRepository = bookRepository;
        this.customerService = customerService;
        this.orderRepository = orderRepository;
    }

    /**
     * With rollbackFor = Exception.class, a checked exception from any step, such as too few
     * loyalty points after stock was already lowered, rolls back all changes to books and
     * customer.
     */
    @Transactional(rollbackFor = Exception.class, isolation = Isolation.REPEATABLE_READ)
    public OrderDto createOrder(OrderInfo orderInfo) throws CustomerNotFoundException, BookNotEnoughQuantityException, NotEnoughLoyaltyPointsException, NotValidOrderException, BooksNotFoundException, NotValidAddressException {


        OrderValidator.validate(orderInfo);

        Customer customer = customerService.getCustomer(orderInfo.getCustomerId());

        List<OrderLineDto> orderLines = orderInfo.getOrderLineDtos();

        List<Long> bookIds = extractBookIds(orderLines);

        List<Book> books = bookRepository.findByIsbnIn(bookIds);

        // Gestion du cas où il manque des books
        Set<Long> booksNotFound = bookIds.stream()
                .filter(isbn -> !books.stream().map(Book::getIsbn).toList().contains(isbn))
                .collect(Collectors.toSet());
        // This check must come before the price map is built, since the converter needs a price
        // for every ordered id; the exception lists each missing id once.
        if (!booksNotFound.isEmpty()) {
            throw new BooksNotFoundException(booksNotFound);
        }

        Map<Long, Double> bookPrices = createBookPriceMap(books);

        // Stock is lowered on the books loaded in this transaction, and removeQuantity may throw
        // BookNotEnoughQuantityException, which ends the order.
        updateBookInventory(books, orderLines);

        Order order = OrderConverter.toEntity(orderInfo, customer, bookPrices);

        // Runs before saving, so the customer's points change in the same transaction as the
        // order.
        updateCustomerLoyaltyPoints(customer, order);

        order = orderRepository.save(order);

        return OrderConverter.toDto(order);
    }

    private List<Long> extractBookIds(List<OrderLineDto> orderLines) {
        return orderLines.stream().map(OrderLineDto::bookId).toList();
    }

    private Map<Long, Double> createBookPriceMap(List<Book> books) {
        return books.stream().collect(Collectors.toMap(Book::getIsbn, Book::getPrice));
    }

    /**
     * Each line is matched to its book by id, so two lines for the same book each subtract their
     * own quantity.
     */
    private void updateBookInventory(List<Book> books, List<OrderLineDto> orderLines) throws BookNotEnoughQuantityException {
        for (Book book : books) {
            for (OrderLineDto line : orderLines) {
                if (line.bookId() == book.getIsbn()) {
                    book.removeQuantity(line.quantity());
                }
            }
        }
    }

    private void updateCustomerLoyaltyPoints(Customer customer, Order order) throws NotEnoughLoyaltyPointsException {

        ifLoyaltyPointsOrderRemovePoints(customer, order);

        // For loyalty points orders the amount to pay is 0, so no points are earned; otherwise a
        // total of 12.30 rounds up and earns 13 points.
        int loyaltyPointsToAdd = (int) Math.ceil(order.getTotalPriceToPay());
        customer.addLoyaltyPoints(loyaltyPointsToAdd);
    }

    private static void ifLoyaltyPointsOrderRemovePoints(Customer customer, Order order) throws NotEnoughLoyaltyPointsException {
        if(order.isLoyaltyPointsOrder()) {
            int loyaltyPoints = customer.getLoyaltyPoints();
            // Points are charged on the full price rounded up, so 12.30 costs 13 points, and the
            // balance is checked before anything is subtracted.
            int totalPriceRoundUp = (int) Math.ceil(order.getTotalPrice());
            LoyaltyPointsValidator.ifNotEnoughPointsThrowException(totalPriceRoundUp, loyaltyPoints);
            customer.subtractLoyaltyPoints(totalPriceRoundUp);
        }
    }

    public OrderDto getById(UUID orderId) throws NotFoundOrder {
        // An unknown id becomes NotFoundOrder carrying the id as text.
        return orderRepository.findById(orderId).map(OrderConverter::toDto)
                .orElseThrow(() -> new NotFoundOrder(String.valueOf(orderId)));
    }

    /**
     * Returns an empty list when the customer has no orders.
     */
    public List<OrderDto> getOrdersByCustomer(UUID uuid) {
        return orderRepository.findByCustomerId(uuid).stream().map(OrderConverter::toDto).toList();
    }
}
