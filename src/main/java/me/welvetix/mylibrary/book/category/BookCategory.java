package me.welvetix.mylibrary.book.category;

/**
 * Main themes a book can belong to.
 */
public enum BookCategory {

    FICTION, NON_FICTION, SCIENCE_FICTION, FANTASY, MYSTERY,
    THRILLER, ROMANCE, BIOGRAPHY, HISTORY, POETRY, CHILDRENS,
    YOUNG_ADULT, SCIENCE, PHILOSOPHY, SELF_HELP, TRAVEL,
    COOKING, ART, RELIGION, REFERENCE;

    /**
     * Finds the category from the name used in the DTOs.
     *
     * @param displayName the name of the category
     * @return the matching category
     * @throws IllegalArgumentException if no category has this name
     */
    public static BookCategory fromDisplayName(String displayName) {
        return valueOf(displayName);
    }
}
