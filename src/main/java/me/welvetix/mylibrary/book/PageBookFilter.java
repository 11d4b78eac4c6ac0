package me.welvetix.mylibrary.book;

import lombok.Builder;
import lombok.Getter;

import me.welvetix.mylibrary.book.category.BookCategory;

import org.springframework.data.domain.Pageable;

/**
 * Page and optional criteria of a search in the book catalogue.
 */
@Builder
@Getter
public class PageBookFilter {

    private final Pageable pageable;

    /**
     * Text the title contains, ignoring case.
     */
    private final String title;

    /**
     * Text the author contains, ignoring case.
     */
    private final String author;

    /**
     * Category the book belongs to.
     */
    private final BookCategory category;
}
