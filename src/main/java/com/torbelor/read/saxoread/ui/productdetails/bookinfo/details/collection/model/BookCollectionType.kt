/*
 * Lists the book collection kinds, each holding the BookFilter values available for it;
 * RECOMMENDATIONS allows only BookFilter.NONE.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model

import com.torbelor.read.core.net.model.BookFilter

enum class BookCollectionType(val availableFilters: List<BookFilter>) {
    AUTHOR(BookFilter.authorFilters), SERIES(BookFilter.seriesFilters), RECOMMENDATIONS(listOf(BookFilter.NONE))
}
