/*
 * Collects every rule a book DTO breaks instead of stopping at the first one. It checks for a
 * blank title, author or publisher, a negative price or quantity, and missing or unknown
 * categories, in that order, and gathers the results in one mutable list.
 */
package me.welvetix.mylibrary.book.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.welvetix.mylibrary.book.BookDto;
import me.welvetix.mylibrary.book.category.BookCategory;
import me.welvetix.mylibrary.book.exception.BookError;

public final class BookValidator {
  private BookValidator() {
  }

  public static List<BookError> validate(BookDto book) {
    // The blank-field list is a new ArrayList, which is why later results can be appended to it;
    // the other checks return immutable lists.
    List<BookError> errors = validateNotBlankFields(book);
    errors.addAll(validatePriceCannotBeNegative(book));
    errors.addAll(validateQuantityCannotBeNegative(book));
    errors.addAll(validateCategories(book));
    return errors;
  }

  private static List<BookError> validateCategories(BookDto book) {
    List<BookError> errors = new ArrayList<>();
    if (book.getCategories().isEmpty()) {
      errors.add(BookError.CATEGORY_REQUIRED);
    }
    // Null entries are skipped here, and one or more unknown names add a single INVALID_CATEGORY.
    boolean isInvalidCategory = book.getCategories().stream()
        .filter(Objects::nonNull)
        .anyMatch(category -> !isValidCategory(category));
    if (isInvalidCategory) {
      errors.add(BookError.INVALID_CATEGORY);
    }
    return errors;
  }

  private static boolean isValidCategory(String categoryName) {
    // A category is valid when fromDisplayName accepts it; an IllegalArgumentException from that
    // call marks the name as unknown.
    try {
      BookCategory.fromDisplayName(categoryName);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  private static List<BookError> validateQuantityCannotBeNegative(BookDto book) {
    // Zero is allowed; only values below zero are rejected.
    if (book.getQuantity() < 0) {
      return List.of(BookError.QUANTITY_MUST_BE_POSITIVE);
    }
    return List.of();
  }

  private static List<BookError> validatePriceCannotBeNegative(BookDto book) {
    if (book.getPrice() < 0) {
      return List.of(BookError.PRICE_MUST_BE_POSITIVE);
    }
    return List.of();
  }

  private static List<BookError> validateNotBlankFields(BookDto book) {
    List<BookError> errorsOnRequiredFields = new ArrayList<>();
    if (book.getTitle().isBlank()) {
      errorsOnRequiredFields.add(BookError.TITLE_REQUIRED);
    }
    if (book.getAuthor().isBlank()) {
      errorsOnRequiredFields.add(BookError.AUTHOR_REQUIRED);
    }
    if (book.getPublisher().isBlank()) {
      errorsOnRequiredFields.add(BookError.PUBLISHER_REQUIRED);
    }
    return errorsOnRequiredFields;
  }
}
