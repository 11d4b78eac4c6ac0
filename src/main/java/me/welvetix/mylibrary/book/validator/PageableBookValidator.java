/*
 * Checks a requested Pageable for book listings: the page must be 0 or more, the size above 0, and
 * every sort property must be in ALLOWED_PROPERTIES.
 */
package me.welvetix.mylibrary.book.validator;

import java.util.Set;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

public final class PageableBookValidator {
  public static final Set<String> ALLOWED_PROPERTIES = Set.of("isbn", "title",
      "author", "publicationDate", "price", "quantity", "language");

  private PageableBookValidator() {
  }

  public static void validate(Pageable pageable) {
    // Page and size are checked before sort, so a bad page is reported even when the sort is also
    // invalid.
    validatePageable(pageable.getPageNumber(), pageable.getPageSize());
    validateSort(pageable.getSort());
  }

  private static void validatePageable(int page, int size) {
    throwExceptionIfPageLowerThanZero(page);
    throwExceptionIfSizeLowerZero(size);
  }

  private static void throwExceptionIfSizeLowerZero(int size) {
    if (size <= 0) {
      throw new IllegalArgumentException("Size must be greater than 0");
    }
  }

  private static void throwExceptionIfPageLowerThanZero(int page) {
    if (page < 0) {
      throw new IllegalArgumentException("Page must be greater than or equal to 0");
    }
  }

  private static void validateSort(Sort sort) {
    sort.forEach(order -> {
      // A sort on any other field, such as publisher, is rejected with HTTP 400, unlike the page
      // and size checks, which throw IllegalArgumentException.
      if (!ALLOWED_PROPERTIES.contains(order.getProperty())) {
        throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Invalid sort property: " + order.getProperty());
      }
    });
  }
}
