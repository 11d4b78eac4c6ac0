/*
 * Customer operations built on CustomerRepository: registering, finding by phone number, updating
 * details and changing loyalty points. Registration and update run CustomerValidator before any
 * repository query, then reject a phone number already held by another customer. Results leave the
 * service either as a generated id, as DTOs through CustomerConverter, or as the raw entity from
 * getCustomer. Point changes read, modify and save the entity inside one REPEATABLE_READ
 * transaction.
 */
package me.welvetix.mylibrary.customer.service;

import java.util.Optional;
import java.util.UUID;

import me.welvetix.mylibrary.customer.CustomerDto;
import me.welvetix.mylibrary.customer.CustomerInfo;
import me.welvetix.mylibrary.customer.converter.CustomerConverter;
import me.welvetix.mylibrary.customer.entity.Customer;
import me.welvetix.mylibrary.customer.exception.CustomerNotFoundException;
import me.welvetix.mylibrary.customer.exception.IllegalCustomerPointException;
import me.welvetix.mylibrary.customer.exception.NotValidCustomerException;
import me.welvetix.mylibrary.customer.repository.CustomerRepository;
import me.welvetix.mylibrary.customer.validator.CustomerValidator;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerService {

    private final CustomerRepository customerRepository;

    public CustomerService(CustomerRepository customerRepository) {
        this.customerRepository = customerRepository;
    }

    /**
     * Returns the id from the saved entity, so it is the id the repository assigned.
     */
    public UUID registerCustomer(CustomerInfo newCustomer) throws NotValidCustomerException {
        CustomerValidator.validate(newCustomer);

        // Any existing customer with this number blocks registration.
        Optional<Customer> customerWithPhoneNumber = customerRepository.findByPhoneNumber(newCustomer.phoneNumber());
        if (customerWithPhoneNumber.isPresent()) {
            throw new NotValidCustomerException("Phone number already exists");
        }

        Customer customer = CustomerConverter.toEntity(newCustomer);

        Customer savedCustomer = customerRepository.save(customer);
        return savedCustomer.getId();
    }

    public Optional<CustomerDto> findCustomerByPhoneNumber(String phoneNumber) {
        Optional<Customer> optionalCustomer = customerRepository.findByPhoneNumber(phoneNumber);
        return optionalCustomer.map(CustomerConverter::toDTO);
    }

    /**
     * Replaces name and phone number but keeps the stored loyalty points; throws before saving if
     * the id is unknown or the new number belongs to someone else.
     */
    public CustomerDto updateCustomer(UUID uuid, CustomerInfo customerInfo) throws CustomerNotFoundException, NotValidCustomerException {
        CustomerValidator.validate(customerInfo);

        Optional<Customer> customerById = customerRepository.findCustomerById(uuid);
        if (customerById.isEmpty()) {
            throw new CustomerNotFoundException(uuid);
        }
        // The uniqueness query runs only when the number changes, so keeping one's own number does
        // not match the customer itself.
        if (!customerById.get().getPhoneNumber().equals(customerInfo.phoneNumber())){
            Optional<Customer> customerWithPhoneNumber = customerRepository.findByPhoneNumber(customerInfo.phoneNumber());
            if (customerWithPhoneNumber.isPresent()) {
                throw new NotValidCustomerException("Phone number already exists");
            }
        }

        Customer customerToUpdate = customerById.get();
        // A new entity with the same id is saved, so the stored row is overwritten. The points are
        // copied over so an update cannot reset them.
        Customer customer = new Customer(uuid, customerInfo.firstName(), customerInfo.lastName(), customerInfo.phoneNumber(),
                customerToUpdate.getLoyaltyPoints());

        Customer updatedCustomer = customerRepository.save(customer);
        return CustomerConverter.toDTO(updatedCustomer);
    }

    /**
     * The lookup, the change and the save share one transaction, so the points read are the ones
     * updated. Returns the new balance.
     */
    @Transactional(isolation = Isolation.REPEATABLE_READ)
    public int addLoyaltyPoints(UUID uuid, int loyaltyPointToAdd) throws CustomerNotFoundException {
        Optional<Customer> optionalCustomer = customerRepository.findById(uuid);
        if (optionalCustomer.isEmpty()) {
            throw new CustomerNotFoundException(uuid);
        }

        Customer customer = optionalCustomer.get();
        customer.addLoyaltyPoints(loyaltyPointToAdd);

        Customer updatedCustomer = customerRepository.save(customer);
        return updatedCustomer.getLoyaltyPoints();
    }

    /**
     * Same read, change and save flow as addLoyaltyPoints, plus a balance check before
     * subtracting.
     */
    @Transactional(isolation = Isolation.REPEATABLE_READ)
    public int subtractLoyaltyPoints(UUID uuid, int loyaltyPointToRemove) throws CustomerNotFoundException, IllegalCustomerPointException {
        Optional<Customer> optionalCustomer = customerRepository.findById(uuid);
        if (optionalCustomer.isEmpty()) {
            throw new CustomerNotFoundException(uuid);
        }

        Customer customer = optionalCustomer.get();
        // With 30 points, removing 50 throws IllegalCustomerPointException. Removing exactly 30
        // passes and leaves 0.
        if (customer.getLoyaltyPoints() < loyaltyPointToRemove) {
            throw new IllegalCustomerPointException(customer.getLoyaltyPoints(), loyaltyPointToRemove);
        }

        customer.subtractLoyaltyPoints(loyaltyPointToRemove);

        Customer updatedCustomer = customerRepository.save(customer);
        return updatedCustomer.getLoyaltyPoints();
    }

    /**
     * Returns the entity itself rather than a DTO, throwing CustomerNotFoundException when the id
     * is unknown.
     */
    public Customer getCustomer(UUID customerId) throws CustomerNotFoundException {
        return customerRepository.findCustomerById(customerId).orElseThrow(() -> new CustomerNotFoundException(customerId));
    }
}
