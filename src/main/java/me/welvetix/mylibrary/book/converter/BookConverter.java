/*
 * Copies books field by field between the API DTO and the persisted entity, in both directions.
 * Categories are the only field reshaped: they travel as constant names in the DTO and as
 * BookCategory values in the entity.
 */
package me.welvetix.mylibrary.book.converter;

import me.welvetix.mylibrary.book.BookDto;
import me.welvetix.mylibrary.book.category.BookCategory;
import me.welvetix.mylibrary.book.entity.Book;

public final class BookConverter {
  private BookConverter() {
  }

  /**
   * Each category name must match a constant exactly, as in "FANTASY". fromDisplayName uses
   * valueOf, so "fantasy" throws IllegalArgumentException, and a null category list fails on
   * stream().
   */
  public static Book fromDTO(BookDto bookDTO) {
    return Book.builder()
        .isbn(bookDTO.getIsbn())
        .title(bookDTO.getTitle())
        .author(bookDTO.getAuthor())
        .publisher(bookDTO.getPublisher())
        .publicationDate(bookDTO.getPublicationDate())
        .price(bookDTO.getPrice())
        .quantity(bookDTO.getQuantity())
        .categories(bookDTO.getCategories().stream().map(BookCategory::fromDisplayName).toList())
        .description(bookDTO.getDescription())
        .language(bookDTO.getLanguage())
        .build();
  }

  /**
   * Writes categories with name(), which is the form fromDTO reads back, so a round trip keeps
   * them.
   */
  public static BookDto toDTO(Book book) {
    return BookDto.builder()
        .isbn(book.getIsbn())
        .title(book.getTitle())
        .author(book.getAuthor())
        .publisher(book.getPublisher())
        .publicationDate(book.getPublicationDate())
        .price(book.getPrice())
        .quantity(book.getQuantity())
        .categories(book.getCategories().stream().map(BookCategory::name).toList())
        .description(book.getDescription())
        .language(book.getLanguage())
        .build();
  }
}
