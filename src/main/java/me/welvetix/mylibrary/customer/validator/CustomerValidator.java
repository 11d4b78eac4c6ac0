/*
 * Static checks on customer input that throw NotValidCustomerException with a message naming the
 * first failing field. The class cannot be instantiated.
 */
package me.welvetix.mylibrary.customer.validator;

import me.welvetix.mylibrary.customer.CustomerInfo;
import me.welvetix.mylibrary.customer.exception.NotValidCustomerException;

public final class CustomerValidator {

    private CustomerValidator() {
    }

    /**
     * Fields are checked in the order first name, last name, phone number. Only the first failure
     * is reported.
     */
    public static void validate(CustomerInfo newCustomer) throws NotValidCustomerException {
        validateFirstName(newCustomer);
        validateLastName(newCustomer);
        validatePhoneNumber(newCustomer);
    }

    /**
     * The blank check comes first so an empty number gets its own message instead of the format
     * error.
     */
    private static void validatePhoneNumber(CustomerInfo newCustomer) throws NotValidCustomerException {
        if (newCustomer.phoneNumber().isBlank()) {
            throw new NotValidCustomerException("Phone number cannot be blank");
        }
        // matches() tests the whole string: a 0, then 6 or 7, then eight digits, ten characters in
        // all. For example, "0612345678" passes and "0512345678" fails.
        if (!newCustomer.phoneNumber().matches("0([67])\\d{8}")) {
            throw new NotValidCustomerException("Phone number is not valid");
        }
    }

    private static void validateLastName(CustomerInfo newCustomer) throws NotValidCustomerException {
        if (newCustomer.lastName().isBlank()) {
            throw new NotValidCustomerException("Last name cannot be blank");
        }
    }

    private static void validateFirstName(CustomerInfo newCustomer) throws NotValidCustomerException {
        if (newCustomer.firstName().isBlank()) {
            throw new NotValidCustomerException("First name cannot be blank");
        }
    }
}
