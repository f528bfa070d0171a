/*
 * Keeps a pending book-type choice for a filter screen: initFilters seeds it and posts it with the
 * three offered types, selectFilter changes only the pending value, and applyFilter publishes it
 * before signalling dismissal.
 */
package com.torbelor.read.saxoread.ui.view.filter.typefilter.viewmodel

import androidx.lifecycle.ViewModel
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxolib.event.SingleLiveEvent

class TypeFilterViewModel: ViewModel() {

    private var selectedFilter = BookFilter.ALL_BOOKS
    val newFilter = SingleLiveEvent<BookFilter>()
    val filters = SingleLiveEvent<Pair<BookFilter, List<BookFilter>>>()
    val dismiss = SingleLiveEvent<Unit>()

    fun initFilters(selectedFilter: BookFilter) {
        this.selectedFilter = selectedFilter
        filters.postValue(Pair(selectedFilter, listOf(BookFilter.ALL_BOOKS, BookFilter.AUDIOBOOKS, BookFilter.EBOOKS)))
    }

    fun selectFilter(newFilter: BookFilter) {
        selectedFilter= newFilter
    }

    fun applyFilter() {
        newFilter.value = selectedFilter
        onDismiss()
    }

    fun onDismiss() {
        dismiss.value = Unit
    }
}
