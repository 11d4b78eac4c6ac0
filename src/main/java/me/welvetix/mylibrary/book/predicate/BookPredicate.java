/*
 * Turns a PageBookFilter into a JPA Specification whose conditions are ANDed, with one condition
 * for each criterion that is non-null. The lambda reads the filter only when Spring Data builds
 * the query.
 */
package me.welvetix.mylibrary.book.predicate;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.List;

import me.welvetix.mylibrary.book.PageBookFilter;
import me.welvetix.mylibrary.book.entity.Book;

import org.springframework.data.jpa.domain.Specification;

public final class BookPredicate {
  private BookPredicate() {
  }

  public static Specification<Book> buildPredicate(PageBookFilter filter) {
    return (root, query, builder) -> {
      List<Predicate> predicates = new ArrayList<>();
      if (filter.getTitle() != null) {
        predicates.add(containsIgnoringCase(root, builder, "title", filter.getTitle()));
      }
      if (filter.getAuthor() != null) {
        predicates.add(containsIgnoringCase(root, builder, "author", filter.getAuthor()));
      }
      if (filter.getCategory() != null) {
        predicates.add(builder.isMember(filter.getCategory(), root.get("categories")));
      }
      // With no criteria the array is empty, and and() yields a conjunction that matches every
      // book.
      return builder.and(predicates.toArray(new Predicate[0]));
    };
  }

  private static Predicate containsIgnoringCase(Root<Book> root, CriteriaBuilder builder, String field, String text) {
    // Both sides are lower-cased, so title "Dune" becomes "%dune%" and matches "Children of DUNE".
    // An empty text matches any non-null value, and % or _ in the text act as LIKE wildcards.
    return builder.like(builder.lower(root.get(field)), "%" + text.toLowerCase() + "%");
  }
}
