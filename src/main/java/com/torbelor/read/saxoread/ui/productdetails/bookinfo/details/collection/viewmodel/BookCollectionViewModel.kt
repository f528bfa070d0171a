/*
 * Holds the state for a screen that lists the books of one author, one series, or the
 * recommendations for one book, as chosen by the content's type. Construction sets the toolbar
 * title and the default filter, then starts the first load. A filter change restarts from page
 * one, and paginateBookCollection fetches the next page. Every request passes through
 * performRequest, whose isLoading flag lets only one run at a time, and successful results are
 * merged into the books list. All subscriptions share one CompositeDisposable, which a reload
 * clears and onCleared disposes.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionContent
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionType
import com.torbelor.read.saxoread.utils.BookInfoResponseUtils
import com.torbelor.read.ui.extension.handleResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * There is no Application-only constructor, so instances come from BookCollectionViewModelFactory,
 * which supplies the repository and the content.
 */
class BookCollectionViewModel(
        context: Application,
        private val baseApiRepository: BaseApiRepository,
        private val content: BookCollectionContent
) : AndroidViewModel(context) {

    /**
     * performRequest sets this and each response, error or reload clears it; while it is true,
     * pagination and new requests are ignored.
     */
    private var isLoading = false

    //live data
    val showLoading = SingleLiveEvent<Boolean>()
    /**
     * Receives whatever handleResponse passes to its error callbacks, so the type stays Any.
     */
    val error = SingleLiveEvent<Any>()
    val snackMessage = MutableLiveData<String>()
    val toolbarTitle = MutableLiveData<Pair<Int, String?>>()
    /**
     * Holds results accumulated across pages; a reload swaps in an empty list, and each page
     * appends to the current one.
     */
    val books = MutableLiveData<MutableList<GeneralBookInfo>>()
    val moreBooksAvailable = MutableLiveData<Boolean>()
    val showFilterPicker = SingleLiveEvent<Pair<BookFilter, List<BookFilter>>>()
    val selectedFilter = MutableLiveData<BookFilter>()

    //rx
    private val compositeDisposable = CompositeDisposable()

    //pagination
    private var paginationPage = 1

    init {
        toolbarTitle.value = Pair(content.title, content.subTitle)
        // Recommendations start unfiltered, while author and series lists start sorted by newest
        // release date; this must be set before loadBookCollection reads it for the request.
        selectedFilter.value = if (content.type == BookCollectionType.RECOMMENDATIONS) BookFilter.NONE else BookFilter.RELEASE_DATE_NEWEST
        loadBookCollection()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing also stops a pending server status check, since that shares the same
        // container.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    fun onFilterConfirmed(filter: BookFilter) {
        selectedFilter.value = filter
        loadBookCollection()
    }

    fun onFilterClick() {
        // The !! holds because init always sets selectedFilter; the picker receives the current
        // choice together with the filters allowed for this collection type.
        showFilterPicker.value = Pair(selectedFilter.value!!, content.type.availableFilters)
    }

    fun paginateBookCollection() {
        // The check comes before the increment so that a call during a load does not skip a page;
        // for example, two quick calls on page 1 request page 2 only once.
        if (isLoading) return
        paginationPage++
        when (content.type) {
            BookCollectionType.AUTHOR -> getBooksByAuthor()
            BookCollectionType.SERIES -> getBooksBySeries()
            BookCollectionType.RECOMMENDATIONS -> getRecommendations()
        }
    }

    private fun loadBookCollection() {
        // Drops any request still in flight so its books do not land in the reset list.
        compositeDisposable.clear()
        // Reset after clearing, because the dropped request will never clear the flag itself and
        // performRequest would otherwise refuse the new load.
        isLoading = false
        showLoading.value = true
        resetBooksAndPagination()
        when (content.type) {
            BookCollectionType.AUTHOR -> getBooksByAuthor()
            BookCollectionType.SERIES -> getBooksBySeries()
            BookCollectionType.RECOMMENDATIONS -> getRecommendations()
        }
    }

    private fun getBooksBySeries() {
        // The page size is fixed at 100, and a missing filter falls back to NONE.
        performRequest {
            compositeDisposable.add(
                    baseApiRepository.getBooksBySeries(content.id, selectedFilter.value
                            ?: BookFilter.NONE, paginationPage, 100)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .handleResponse(
                                    { handleBooksCollectionResponse(it) },
                                    { onError(it) },
                                    { onError(it) }
                            )
            )
        }
    }

    private fun getBooksByAuthor() {
        performRequest {
            compositeDisposable.add(
                    baseApiRepository.getBooksByAuthor(content.id, selectedFilter.value
                            ?: BookFilter.NONE, paginationPage, 100)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .handleResponse(
                                    { handleBooksCollectionResponse(it) },
                                    { onError(it) },
                                    { onError(it) }
                            )
            )
        }
    }

    private fun getRecommendations() {
        // Only the book id is sent, so the selected filter and the page number have no effect on
        // this request.
        performRequest {
            compositeDisposable.add(
                    baseApiRepository.getRecommendationsByBook(content.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .handleResponse(
                                    { handleBooksCollectionResponse(it) },
                                    { onError(it) },
                                    { onError(it) }
                            )
            )
        }
    }

    /**
     * Runs on the main thread because of observeOn. A failed or null response only clears the
     * loading state and leaves the list and moreBooksAvailable unchanged.
     */
    internal fun handleBooksCollectionResponse(response: Response<GeneralBookInfoResponse>?) {
        isLoading =  false
        showLoading.value = false
        if (response?.isSuccessful == true) {
            // get current list or create a new one
            val books = books.value ?: arrayListOf()
            // check for duplicates and add unique books
            books.addAll(
                    GeneralBookInfo.filterDuplicates(
                            books,
                            BookInfoResponseUtils.responseToGeneralBookInfo(
                                    response.body()?.items,
                                    false
                            ))
            )
            // Posts the same list instance after appending, so observers see the merged contents.
            this.books.postValue(books)
            // Posts null when the body is missing.
            moreBooksAvailable.postValue(response.body()?.moreResultsAvailable)
        }
    }

    /**
     * Both error callbacks of every collection request end up here.
     */
    internal fun onError(error: Any?) {
        isLoading = false
        showLoading.value = false
        this.error.postValue(error)
        // After each failure a status check runs, and if the server reports goOffline, its
        // localized message goes to snackMessage.
        checkServerStatus()
    }

    private fun performRequest(request: () -> Unit) {
        // don't request again if not done yet
        if (isLoading) return
        isLoading = true
        request()
    }

    private fun resetBooksAndPagination() {
        // The empty list is set synchronously so that the next response appends to it rather than
        // to the old results.
        books.value = arrayListOf()
        paginationPage = 1
    }

    private fun checkServerStatus() {
        // Added to the shared disposable, so a reload or onCleared drops this check as well.
        compositeDisposable.add(
                baseApiRepository.getAppServerStatus()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .handleResponse(
                                {
                                    it.body()?.let { appStatusResponse ->
                                        if (appStatusResponse.goOffline) {
                                            snackMessage.postValue(appStatusResponse.LocalizedMessage)
                                        }
                                    }
                                }
                        )
        )
    }
}
