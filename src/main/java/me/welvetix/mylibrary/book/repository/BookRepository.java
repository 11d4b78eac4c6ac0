/*
 * Spring Data repository for Book entities keyed by Long ids; it inherits paging and Specification
 * queries and adds ISBN lookups.
 */
package me.welvetix.mylibrary.book.repository;

import java.util.List;

import me.welvetix.mylibrary.book.entity.Book;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BookRepository extends JpaRepository<Book, Long>, JpaSpecificationExecutor<Book> {
  boolean existsByIsbn(Long isbn);

  /**
   * Matches each book whose ISBN is in the list; ISBNs with no stored book are absent from the
   * result.
   */
  @Query("SELECT b FROM Book b WHERE b.isbn IN :isbns")
  List<Book> findByIsbnIn(@Param("isbns") List<Long> isbns);
}
