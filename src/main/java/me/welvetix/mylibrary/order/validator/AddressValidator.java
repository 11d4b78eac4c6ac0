/*
 * Checks an address field by field and stops at the first blank one by throwing
 * NotValidAddressException with that field's message. The order is street, city, postal code, then
 * country, so an address with both street and city blank reports only "street is blank".
 */
package me.welvetix.mylibrary.order.validator;

import me.welvetix.mylibrary.order.Address;
import me.welvetix.mylibrary.order.exception.NotValidAddressException;

public final class AddressValidator {
	private AddressValidator() {}
	
	public final static String IS_BLANK = "is blank";
	public final static String CITY_IS_BLANK = "city is blank";
	public final static String COUNTRY_IS_BLANK = "country is blank";
	private final static String POSTAL_CODE_IS_BLANK = "postal code is blank";
	private final static String STREET_IS_BLANK = "street is blank";

	public static void validate(Address address) throws NotValidAddressException {
		throwNotValidAddressForBlankField(address.street(), STREET_IS_BLANK);
		throwNotValidAddressForBlankField(address.city(), CITY_IS_BLANK);
		throwNotValidAddressForBlankField(address.postalCode(), POSTAL_CODE_IS_BLANK);
		throwNotValidAddressForBlankField(address.country(), COUNTRY_IS_BLANK);
	}
	
	/**
	 * A whitespace-only value such as "   " counts as blank because isBlank ignores whitespace, so
	 * it fails the same way as an empty string.
	 */
	private static void throwNotValidAddressForBlankField(final String field, final String errorMessage) throws NotValidAddressException{
		if (field.isBlank()) {
			throwNotValidAddressException(errorMessage);
		}
	}
	
	private static void throwNotValidAddressException(String message) throws NotValidAddressException {
		throw new NotValidAddressException(message);
	}

}
