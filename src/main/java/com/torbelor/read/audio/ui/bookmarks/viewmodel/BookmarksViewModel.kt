/*
 * Loads a book's bookmarks once, when the ViewModel is constructed, and exposes them to the UI. A
 * background Rx job reads the bookmark entities for the given uuid, keeps them in a private list,
 * and maps them to display models that are posted on the main thread. The later edit, remove and
 * select calls look up an entity by id in that kept list and fire a one-shot event with it.
 * Disposing the CompositeDisposable in onCleared drops a load that is still in flight.
 */
package com.torbelor.read.audio.ui.bookmarks.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.entity.BookmarkEntity
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils.BookmarkModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.schedulers.Schedulers

class BookmarksViewModel(context: Application, private val uuid: String,private val timeFormatUtils: TimeFormatUtils) :
    AndroidViewModel(context) {

    val bookmarksDisplayData = MutableLiveData<MutableList<BookmarkModel>>()
    val initNoBookmarksUi = MutableLiveData<Boolean>()

    val editBookmarkData = SingleLiveEvent<BookmarkEntity>()
    val removeBookmarkData = SingleLiveEvent<BookmarkEntity>()
    val selectedBookmarkData = SingleLiveEvent<BookmarkEntity>()

    /**
     * Filled inside the map step of loadBookmarks and empty until then, so the id lookups below
     * match nothing before the load finishes.
     */
    private var bookmarks: MutableList<BookmarkEntity> = mutableListOf()
    private val compositeDisposable = CompositeDisposable()

    init {
        loadBookmarks()
    }

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }

    private fun loadBookmarks() {
        compositeDisposable.add(Single.fromCallable {
            BookmarkDBUtils.getBookMarks(uuid)
        }.map {
            try {
                // Keeps the raw entities before mapping, so the id-based lookups can hand out
                // entities rather than display models.
                bookmarks = it.toMutableList()
                it.map { entity -> BookmarkDBUtils.toBookmarkModel(entity,timeFormatUtils) }.toMutableList()
            } catch (e: Exception) {
                // Rethrows through propagate, so a mapping failure ends the Single with an error
                // and lands in the subscriber's error branch.
                throw Exceptions.propagate(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { bookmarkList, error ->
                if (error == null) {
                    // An empty result and a failed load both switch on the no-bookmarks UI; only a
                    // successful load also publishes the list.
                    initNoBookmarksUi.value = bookmarkList.isEmpty()
                    bookmarksDisplayData.value = bookmarkList
                } else {
                    initNoBookmarksUi.value = true
                }
            }))
    }

    fun editBookmark(id: Int?) {
        // An id that is not in the loaded list, for example after a failed load, fires no event.
        val selectedBookmark = bookmarks.firstOrNull { it.id == id }
        selectedBookmark?.let { editBookmarkData.value = it }
    }

    fun removeBookmark(id: Int?) {
        val deletedBookmark = bookmarks.firstOrNull { it.id == id }
        deletedBookmark?.let { removeBookmarkData.value = it }
    }

    fun selectBookmark(id: Int?) {
        val deletedBookmark = bookmarks.firstOrNull { it.id == id }
        deletedBookmark?.let { selectedBookmarkData.value = it }
    }
}
