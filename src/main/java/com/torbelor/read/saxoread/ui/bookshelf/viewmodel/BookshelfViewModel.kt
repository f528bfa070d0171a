/*
 * Holds the bookshelf screen's shared state as LiveData: the current tab, edit mode, the sorting
 * filter and one-shot UI events. Views call the public methods, and each method writes the
 * matching LiveData for observers to react to. The init block seeds the tab and sort values before
 * any call arrives. onSortClick depends on that seed. onEditClicked reads editAllowed, which
 * nothing in this class sets.
 */
package com.torbelor.read.saxoread.ui.bookshelf.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.ui.viewmodel.base.BaseMsgViewModel

class BookshelfViewModel(
     val context: Application
) : BaseMsgViewModel(BaseApiRepositoryImpl(), context) {

    /**
     * The init block posts ACTIVE asynchronously, so the value stays null until the main looper
     * runs that post.
     */
    val currentTab = MutableLiveData<BookshelfTab>()
    val changeBookshelfTab = SingleLiveEvent<Int>()

    val isToolbarVisible = SingleLiveEvent<Boolean>()
    /**
     * This flag is the source of truth for edit mode. editMode and showEditUi are written to
     * mirror it after each change.
     */
    private var isEditModeEnabled: Boolean = false
    val editMode = MutableLiveData<Boolean>()
    val editAllowed = SingleLiveEvent<Boolean>()
    val showEditNotAllowed = SingleLiveEvent<Unit>()
    val showSortingPicker = SingleLiveEvent<Pair<BookFilter, List<BookFilter>>>()
    val sortingFilter = MutableLiveData<BookFilter>()
    val applyNewSortingFilter = MutableLiveData<Unit>()

    val openBookDetails = SingleLiveEvent<GeneralBookInfo>()

    val reloadDownloadedShelf = MutableLiveData<Unit>()

    val onRvContentScrolling = MutableLiveData<Boolean>()

    val showEditUi = SingleLiveEvent<Boolean>()

    val scrollShelfToTop = MutableLiveData<Unit>()

    init {
        currentTab.postValue(BookshelfTab.ACTIVE)
        // This is set synchronously, so sortingFilter.value is non-null from construction onward.
        // The !! in onSortClick relies on that.
        sortingFilter.value = BookFilter.RECENTLY_ADDED
    }

    fun reloadDownloadedShelf() {
        reloadDownloadedShelf.value = Unit
    }

    fun onShelfSelected(position: Int) {
        // Position indexes BookshelfTab in declaration order, so 0 maps to the first constant. A
        // position outside the enum throws ArrayIndexOutOfBoundsException.
        currentTab.value = BookshelfTab.values()[position]

        //turn off the edit mode
        checkTurnOffEditMode()
    }

    private fun checkTurnOffEditMode(){
        if (isEditModeEnabled) {
            isEditModeEnabled = false
            editMode.value = isEditModeEnabled
            // Both LiveData are written only when edit mode was on, so switching tabs while not
            // editing emits nothing.
            showEditUi.value = isEditModeEnabled
        }
    }

    /**
     * Listen to clicks on shelf tabs
     */
    fun changeBookshelfTab(tab: Int) {
        changeBookshelfTab.value = tab
    }

    fun openBookDetails(bookInfo: GeneralBookInfo) {
        openBookDetails.value = bookInfo
    }

    /**
     * Listen to RV scrolls; posts only when the scrolling direction changes
     */
    fun onRvScroll(isScrollingDown: Boolean) {
        // The check compares against the last stored value, but postValue applies later. If the
        // value is false and two true calls arrive before dispatch, both calls post.
        if (onRvContentScrolling.value != isScrollingDown) {
            onRvContentScrolling.postValue(isScrollingDown)
        }
    }

    fun onSortClick() {
        // The pair carries the currently selected filter together with the full list of bookshelf
        // options.
        showSortingPicker.value = Pair(sortingFilter.value!!, BookFilter.bookshelfFilters)
    }

    fun onSortFilterSelected(filter: BookFilter) {
        sortingFilter.value = filter
        // sortingFilter is updated first, so observers of applyNewSortingFilter read the new
        // filter.
        applyNewSortingFilter.value = Unit
    }

    fun onEditClicked():Boolean {
        // Only an explicit false blocks editing. A null value, meaning editAllowed was never set,
        // still lets the mode toggle.
        if(editAllowed.value==false){
            showEditNotAllowed.postValue(Unit)
            return false
        }else {
            isEditModeEnabled = !isEditModeEnabled
            editMode.value = isEditModeEnabled
            showEditUi.value = isEditModeEnabled
        }
        // Returns the new edit state, or false when editing was refused.
        return isEditModeEnabled
    }

    fun onShelfReselected(){
        scrollShelfToTop.value = Unit
    }
}
