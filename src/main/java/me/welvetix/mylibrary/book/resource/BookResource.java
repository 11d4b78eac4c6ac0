/*
 * Exposes the book catalogue over HTTP under /api/books: registering a book, a paged search and a
 * lookup by ISBN. Each handler binds and validates the request, delegates to BookService and wraps
 * the result in a ResponseEntity with the status listed in its OpenAPI annotations. The search
 * handler also gathers the request parameters into a PageBookFilter before calling the service.
 */
package me.welvetix.mylibrary.book.resource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;

import me.welvetix.mylibrary.book.BookDto;
import me.welvetix.mylibrary.book.PageBookFilter;
import me.welvetix.mylibrary.book.category.BookCategory;
import me.welvetix.mylibrary.book.exception.BookError;
import me.welvetix.mylibrary.book.exception.NotValidBookException;
import me.welvetix.mylibrary.book.service.BookService;
import me.welvetix.mylibrary.book.validator.PageableBookValidator;
import me.welvetix.mylibrary.shared.exception.ExceptionDto;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/books")
@Tag(name = "Book Management", description = "APIs for books operations")
public class BookResource {
  /**
   * The only collaborator, supplied by constructor injection; the controller keeps no other state.
   */
  private final BookService bookService;

  public BookResource(BookService bookService) {
    this.bookService = bookService;
  }

  @Operation(summary = "Register a book", description = "Adds a new book to the catalogue")
  @ApiResponses(value = {
      @ApiResponse(responseCode = "201", description = "Book registered, its ISBN returned"),
      @ApiResponse(responseCode = "400", description = "Invalid book details",
          content = @Content(schema = @Schema(implementation = ExceptionDto.class))),
      @ApiResponse(responseCode = "409", description = "A book with this ISBN already exists",
          content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
  })
  @PostMapping
  public ResponseEntity<Long> registerBook(@Valid @RequestBody BookDto bookDto) throws NotValidBookException {
    // @Valid has already run bean validation on the body before this line. The service returns the
    // ISBN, which is sent with 201 rather than the 200 that ok() would give.
    Long isbn = bookService.registerBook(bookDto);
    return new ResponseEntity<>(isbn, HttpStatus.CREATED);
  }

  @Operation(summary = "Search books", description = "Retrieves a page of books, filtered by title, author and category")
  @ApiResponses(value = {
      @ApiResponse(responseCode = "200", description = "Books found and returned successfully"),
      @ApiResponse(responseCode = "400", description = "Sort on a property that is not allowed")
  })
  @GetMapping
  public ResponseEntity<Page<BookDto>> getBooks(@RequestParam(required = false) String title,
      @RequestParam(required = false) String author, @RequestParam(required = false) BookCategory category,
      @ParameterObject Pageable pageable) {
    // The pageable is checked first, so an exception from the validator ends the request before
    // the filter is built or any query runs.
    PageableBookValidator.validate(pageable);
    // Any parameter left unsent stays null, and its criterion is dropped from the search. Category
    // is bound by constant name, e.g. category=FANTASY.
    PageBookFilter filter = PageBookFilter.builder()
        .pageable(pageable)
        .title(title)
        .author(author)
        .category(category)
        .build();
    // The Page is returned as the service gives it, with 200 even when it holds no books.
    return ResponseEntity.ok(bookService.getBooks(filter));
  }

  @Operation(summary = "Get a book", description = "Retrieves the book with the given ISBN")
  @ApiResponses(value = {
      @ApiResponse(responseCode = "200", description = "Book found and returned successfully"),
      @ApiResponse(responseCode = "404", description = "Book not found",
          content = @Content(schema = @Schema(implementation = ExceptionDto.class)))
  })
  @GetMapping("/{isbn}")
  public ResponseEntity<BookDto> getBook(@PathVariable Long isbn) throws NotValidBookException {
    // An empty Optional becomes a NotValidBookException carrying only BOOK_NOT_FOUND, the case the
    // annotations list as 404.
    BookDto book = bookService.getBookById(isbn)
        .orElseThrow(() -> new NotValidBookException(List.of(BookError.BOOK_NOT_FOUND)));
    return ResponseEntity.ok(book);
  }
}
