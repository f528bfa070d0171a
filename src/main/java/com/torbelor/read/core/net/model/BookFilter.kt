/*
 * Pairs each book filter with a string resource id for its label and a raw query string, and
 * groups filters into fixed lists for each screen context.
 */
package com.torbelor.read.core.net.model

import com.torbelor.read.core.R

/**
 * title is a resource id, not text; query is the string this filter supplies.
 */
enum class BookFilter(val title: Int, val query: String) {
    /**
     * NONE carries an empty query and an empty-string label resource.
     */
    NONE(title = R.string.empty_string, query = ""),
    RECENTLY_ADDED(title = R.string.filter_recently_added, query = "Added"),
    LAST_OPENED(title = R.string.filter_last_opened, query = "Opened"),
    RELEASE_DATE_NEWEST(title = R.string.filter_release_new_title, query = "NewestReleaseDate"),
    RELEASE_DATE_OLDEST(title = R.string.filter_release_old_title, query = "OldestReleaseDate"),
    AUTHOR(title = R.string.filter_author_title, query = "Author"),
    ORDER_BY_TITLE(title = R.string.filter_title_title, query = "title"),
    ORDER_BY_POPULARITY(title = R.string.filter_popular_title, query = "popularity"),
    /**
     * ALL_BOOKS joins the EBOOKS and AUDIOBOOKS queries with a comma.
     */
    ALL_BOOKS(title = R.string.filter_all, query = "Ebook,Audiobook"),
    EBOOKS(title = R.string.details_format_selector_ebook, query = "Ebook"),
    AUDIOBOOKS(title = R.string.details_format_selector_audiobook, query = "Audiobook");

    companion object {
        /**
         * The getter builds a new list on every access, keeping the order written here.
         */
        val bookshelfFilters: List<BookFilter>
            get() = listOf(
                RECENTLY_ADDED,
                LAST_OPENED,
                RELEASE_DATE_NEWEST,
                RELEASE_DATE_OLDEST,
                AUTHOR,
                ORDER_BY_TITLE,
                ORDER_BY_POPULARITY
            )
        /**
         * The author and series lists hold the same three sorting filters.
         */
        val authorFilters: List<BookFilter>
            get() = listOf(
                RELEASE_DATE_NEWEST,
                RELEASE_DATE_OLDEST,
                ORDER_BY_POPULARITY
            )
        val seriesFilters: List<BookFilter>
            get() = listOf(
                RELEASE_DATE_NEWEST,
                RELEASE_DATE_OLDEST,
                ORDER_BY_POPULARITY
            )
    }
}
