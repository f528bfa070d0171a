/*
 * Classifies which formats a title offers from its ebook and audiobook lists.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import com.torbelor.read.core.net.model.responsemodel.BookInfo

enum class AvailableBooks {
    EBOOKS_ONLY,
    AUDIOBOOKS_ONLY,
    BOTH_TYPES;

    companion object {
        /**
         * Null and empty lists count the same. When both are missing, the result still falls back
         * to AUDIOBOOKS_ONLY.
         */
        fun defineAvailability(ebooks: List<BookInfo>?, audioBooks: List<BookInfo>?) =
            when {
                !ebooks.isNullOrEmpty() && !audioBooks.isNullOrEmpty() -> BOTH_TYPES
                !ebooks.isNullOrEmpty() -> EBOOKS_ONLY
                else -> AUDIOBOOKS_ONLY
            }
    }
}
