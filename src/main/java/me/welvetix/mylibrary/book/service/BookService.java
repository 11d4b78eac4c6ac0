/*
 * Registers and reads books. A DTO is checked field by field, then against stored ISBNs, converted
 * to an entity and saved. Reads run a filter-built Specification through the repository and map
 * entities back to DTOs while keeping the page metadata.
 */
package me.welvetix.mylibrary.book.service;

import java.util.List;
import java.util.Optional;

import me.welvetix.mylibrary.book.BookDto;
import me.welvetix.mylibrary.book.PageBookFilter;
import me.welvetix.mylibrary.book.converter.BookConverter;
import me.welvetix.mylibrary.book.entity.Book;
import me.welvetix.mylibrary.book.exception.BookError;
import me.welvetix.mylibrary.book.exception.NotValidBookException;
import me.welvetix.mylibrary.book.predicate.BookPredicate;
import me.welvetix.mylibrary.book.repository.BookRepository;
import me.welvetix.mylibrary.book.validator.BookValidator;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class BookService {
  private final BookRepository bookRepository;

  public BookService(BookRepository bookRepository) {
    this.bookRepository = bookRepository;
  }

  /**
   * Returns the ISBN of the saved entity; nothing is saved when validation throws.
   */
  public Long registerBook(BookDto bookDTO) throws NotValidBookException {
    validateBook(bookDTO);
    Book book = BookConverter.fromDTO(bookDTO);
    book = bookRepository.save(book);
    return book.getIsbn();
  }

  private void validateBook(BookDto bookDTO) throws NotValidBookException {
    // Field checks run first, so the database is queried for a duplicate ISBN only when the DTO
    // itself is valid, and a DTO with field errors reports those instead of the duplicate.
    validateDTO(bookDTO);
    validateBookForDatabase(bookDTO);
  }

  private void validateBookForDatabase(BookDto bookDTO) throws NotValidBookException {
    if (bookRepository.existsByIsbn(bookDTO.getIsbn())) {
      throw new NotValidBookException(List.of(BookError.BOOK_ALREADY_EXISTS));
    }
  }

  private static void validateDTO(BookDto bookDTO) throws NotValidBookException {
    List<BookError> errors = BookValidator.validate(bookDTO);
    if (!errors.isEmpty()) {
      throw new NotValidBookException(errors);
    }
  }

  public Page<BookDto> getBooks(PageBookFilter pageBookFilter) {
    Specification<Book> spec = BookPredicate.buildPredicate(pageBookFilter);
    Page<Book> books = bookRepository.findAll(spec, pageBookFilter.getPageable());
    List<BookDto> bookDtos = books.getContent().stream()
        .map(BookConverter::toDTO)
        .toList();
    // The page is rebuilt around the converted list with the original pageable and total count, so
    // page numbers and totals still describe the database query.
    return new PageImpl<>(bookDtos, books.getPageable(), books.getTotalElements());
  }

  public Optional<BookDto> getBookById(Long bookId) {
    return bookRepository.findById(bookId)
        .flatMap(book -> Optional.ofNullable(BookConverter.toDTO(book)));
  }
}
