/*
 * Holds one-shot events shared by the discover container and its children. Each method either sets
 * a value, which is delivered at once, or posts one, which is delivered later. postSearchQuery is
 * the only method that fires more than one event, and it picks which ones from the query.
 */
package com.torbelor.read.saxoread.fragment.viewmodel

import androidx.lifecycle.ViewModel
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo

class DiscoverContainerFragmentViewModel : ViewModel() {

    /**
     * Receives only non-empty queries, because postSearchQuery filters out empty ones.
     */
    val searchQuery = SingleLiveEvent<String>()

    val hideKeyboard = SingleLiveEvent<Boolean>()
    val clearSearchResults = SingleLiveEvent<Boolean>()
    val isRefreshing = SingleLiveEvent<Boolean>()
    val refreshChild = SingleLiveEvent<Boolean>()
    val openEmbeddedDetails = SingleLiveEvent<GeneralBookInfo>()
    val showSearchEmptySate = SingleLiveEvent<Boolean>()
    val hideCancelSearchBtn = SingleLiveEvent<Boolean>()
    val updateToolbarElevation = SingleLiveEvent<Boolean>()
    val scrollContentToTop = SingleLiveEvent<Unit>()
    val displayCategories = SingleLiveEvent<GeneralBookInfo?>() // null hides the categories

    /**
     * Uses postValue, unlike postSearchQuery, so a true sent here arrives after any value set
     * directly.
     */
    fun setRefreshing(bool: Boolean) {
        isRefreshing.postValue(bool)
    }

    /**
     * For example, "abc" fires hideKeyboard, then isRefreshing, then searchQuery, while "" only
     * hides the keyboard and the cancel button and starts no search.
     */
    fun postSearchQuery(query: String) {
        if (query.isNotEmpty()) {
            hideKeyboard.value = true
            isRefreshing.value = true
            searchQuery.value = query
        } else {
            hideKeyboard.value = true
            hideCancelSearchBtn.value = true
        }
    }

    fun refreshChild() {
        refreshChild.value = true
    }

    fun clearSearchResults() {
        clearSearchResults.value = true
    }

    fun openBookDetails(book: GeneralBookInfo) {
        openEmbeddedDetails.postValue(book)
    }

    fun showEmptySearch(show: Boolean) {
        showSearchEmptySate.postValue(show)
    }

    /**
     * Passes true while scrolling down and false otherwise, straight through to the event.
     */
    fun updateToolbarElevation(isScrollingDown: Boolean) {
        updateToolbarElevation.value = isScrollingDown
    }

    fun scrollContentToTop() {
        scrollContentToTop.value = Unit
    }

    fun displayCategories(item: GeneralBookInfo?) {
        displayCategories.postValue(item)
    }
}
