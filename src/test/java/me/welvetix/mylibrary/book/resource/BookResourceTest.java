/*
 * Exercises the book endpoints through HTTP: creation answering with the ISBN, lookup by ISBN,
 * paged listing, validation errors, and filtering with sorting. Tables start empty, so counts and
 * orders depend only on the books posted in each test.
 */
package me.welvetix.mylibrary.book.resource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import me.welvetix.mylibrary.ApiTest;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class BookResourceTest extends ApiTest {

    @Test
    void registersABook() throws Exception {
        post("/api/books", bookJson(42, "Dune", "Frank Herbert", 12.5, 3, "\"SCIENCE_FICTION\", \"FICTION\""))
                .andExpect(status().isCreated())
                .andExpect(content().string("42"));
    }

    @Test
    void listsAPageOfBooks() throws Exception {
        createBook(1, 5.0, 1);
        createBook(2, 6.0, 1);
        // With a page size of 1 and two books, content holds one entry while totalElements still
        // counts both.
        mockMvc.perform(get("/api/books").param("size", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content.length()").value(1))
                .andExpect(jsonPath("$.totalElements").value(2));
    }

    @Test
    void getsABookByIsbn() throws Exception {
        post("/api/books", bookJson(42, "Dune", "Frank Herbert", 12.5, 3, "\"SCIENCE_FICTION\", \"FICTION\""));
        mockMvc.perform(get("/api/books/42"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.title").value("Dune"))
                .andExpect(jsonPath("$.categories").value(Matchers.contains("SCIENCE_FICTION", "FICTION")));
        mockMvc.perform(get("/api/books/43"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.errorMessage").value("Book with this ISBN not found"));
    }

    @Test
    void refusesAnInvalidBookListingEveryError() throws Exception {
        // Every failure is gathered and the messages are joined with newlines in a fixed order:
        // here the blank title comes before the negative price.
        post("/api/books", bookJson(42, " ", "Herbert", -1, 3, "\"FICTION\""))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.typeException").value("NOT_VALID_BOOK_EXCEPTION"))
                .andExpect(jsonPath("$.errorMessage").value("Title is required\nPrice must be positive"));
        post("/api/books", bookJson(42, "Dune", "", 1, -1, ""))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("Author is required\nQuantity must be positive\nBook need a least one category"));
        // A category name outside the enum, such as COMICS, yields its own single message.
        post("/api/books", bookJson(42, "Dune", "Herbert", 1, 1, "\"FICTION\", \"COMICS\""))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorMessage").value("A category is not valid"));
        // None of the three refused posts stored a book under ISBN 42.
        mockMvc.perform(get("/api/books/42")).andExpect(status().isNotFound());
    }

    @Test
    void refusesATakenIsbn() throws Exception {
        createBook(42, 5.0, 1);
        post("/api/books", bookJson(42, "Dune", "Herbert", 1, 1, "\"FICTION\""))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errorMessage").value("Book already exists"));
    }

    @Test
    void filtersByTitleAuthorAndCategoryAndSorts() throws Exception {
        post("/api/books", bookJson(1, "Dune", "Frank Herbert", 12.5, 1, "\"SCIENCE_FICTION\""));
        post("/api/books", bookJson(2, "Dune Messiah", "frank herbert", 15.0, 1, "\"SCIENCE_FICTION\", \"FICTION\""));
        post("/api/books", bookJson(3, "The Dosadi Experiment", "Frank Herbert", 20.0, 1, "\"FICTION\""));
        post("/api/books", bookJson(4, "Dune Road", "Jane Doe", 9.0, 1, "\"SCIENCE_FICTION\""));
        // Author matches by case-insensitive containment, so HERBERT finds books 1 to 3. The
        // category keeps 1 and 2, and price descending puts 15.0 before 12.5.
        mockMvc.perform(get("/api/books?author=HERBERT&category=SCIENCE_FICTION&sort=price,desc"))
                .andExpect(jsonPath("$.content[*].isbn").value(Matchers.contains(2, 1)));
        // The title dune matches books 1, 2 and 4. They share one publication date, so the second
        // key, isbn descending, decides the order 4, 2, 1.
        mockMvc.perform(get("/api/books?title=dune&sort=publicationDate&sort=isbn,desc"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content[*].isbn").value(Matchers.contains(4, 2, 1)));
        // Sorting by description is refused with 400 even though every book has a description, so
        // only some fields are accepted as sort keys.
        mockMvc.perform(get("/api/books?sort=description")).andExpect(status().isBadRequest());
    }
}
