/*
 * Maps between the customer request record, the entity and the response DTO. A new entity starts
 * with zero loyalty points and is built without setting an id, while the DTO copies the id and
 * every other stored field.
 */
package me.welvetix.mylibrary.customer.converter;

import me.welvetix.mylibrary.customer.CustomerDto;
import me.welvetix.mylibrary.customer.CustomerInfo;
import me.welvetix.mylibrary.customer.entity.Customer;

public final class CustomerConverter {

    private CustomerConverter() {
    }

    /**
     * The phone number is copied exactly as given, with no reformatting.
     */
    public static Customer toEntity(CustomerInfo customerInfo) {
        return Customer.builder()
                .firstName(customerInfo.firstName())
                .lastName(customerInfo.lastName())
                .phoneNumber(customerInfo.phoneNumber())
                .loyaltyPoints(0)
                .build();
    }

    public static CustomerDto toDTO(Customer customer) {
        return CustomerDto.builder()
                .id(customer.getId())
                .firstName(customer.getFirstName())
                .lastName(customer.getLastName())
                .phoneNumber(customer.getPhoneNumber())
                .loyaltyPoints(customer.getLoyaltyPoints())
                .build();
    }
}
