/*
 * Buffers a sort choice until the user confirms it: onFilterSelected only stores a candidate,
 * onFilterConfirmed publishes it to selectedFilter, and both confirm and onDismiss reset the
 * candidate and fire the one-shot dismiss event.
 */
package com.torbelor.read.saxoread.ui.view.filter.sortingfilter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxolib.event.SingleLiveEvent

class SortingFilterViewModel : ViewModel() {

    val selectedFilter = MutableLiveData<BookFilter>()

    val dismiss: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var possibleNewFilter = BookFilter.NONE

    fun onFilterConfirmed() {
        // Confirming with nothing picked leaves selectedFilter unchanged.
        if (possibleNewFilter != BookFilter.NONE) {
            selectedFilter.value = possibleNewFilter
        }
        onDismiss()
    }

    fun onFilterSelected(filter: BookFilter) {
        possibleNewFilter = filter
    }

    fun onDismiss() {
        possibleNewFilter = BookFilter.NONE
        dismiss.value = Unit
    }
}
