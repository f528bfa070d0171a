/*
 * Backs an onboarding screen that lists books from one or more categories, loads them page by page
 * and adds the user's picks to their shelf. Construction reads the category list and title from
 * the arguments bundle and starts the first page load, and paginateBooks fetches the pages after
 * it. Book pages come back through a coroutine and are appended to the books LiveData on the main
 * thread. The shelf request runs as an RxJava call held in compositeDisposable, and both paths
 * send failures to handleError, which also turns the loading indicators off.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.DevShelfResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.utils.BookInfoResponseUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectCategoryBooksViewModel(val arguments: Bundle?) : ViewModel() {

    companion object {
        private const val START_PAGE = 1
        private const val PAGE_LIMIT = 20
    }

    val baseApiRepository = BaseApiRepositoryImpl()
    val title = MutableLiveData<String>()
    val books = MutableLiveData<List<GeneralBookInfo>>()
    val initialLoading = MutableLiveData(true)
    val moreBooksAvailable = MutableLiveData<Boolean>()
    val updateSelectedCount = SingleLiveEvent<Unit>()
    val navigateToNotifications = SingleLiveEvent<Boolean>()
    val showError = SingleLiveEvent<String>()
    val showLoading = SingleLiveEvent<Boolean>()

    /**
     * Starts at START_PAGE and is only ever pre-incremented by paginateBooks, so later requests
     * ask for pages 2, 3 and so on; it is never reset.
     */
    private var page: Int = START_PAGE
    /**
     * Holds the category codes joined by commas, e.g. ["a", "b"] becomes "a,b".
     */
    private var categoriesCSV: String = ""
    private val compositeDisposable = CompositeDisposable()

    init {
        // Without this list no load starts, so books stays null and initialLoading stays true.
        arguments?.getStringArrayList("key.select.books.category.list")?.let {
            categoriesCSV = it.joinToString(",")
            loadBooks(page, categoriesCSV)
        }

        arguments?.getString("key.select.books.category.title")?.let {
            title.postValue(it)
        }
    }

    private fun loadBooks(page: Int, categoriesCSV: String) {
        // Only the first page turns on the initial loading state; later pages are appended without
        // it.
        if (page == START_PAGE) {
            initialLoading.postValue(true)
        }

        // The request runs off the main thread; a successful result is merged on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Error results are handled on the IO thread, which is why handleError uses postValue
            // rather than setting values directly.
            when (val result = baseApiRepository.getBooksByCategoryCodeSuspend(categoriesCSV, BookFilter.ALL_BOOKS.query, page, PAGE_LIMIT)) {
                is ApiResult.Success -> withContext(Dispatchers.Main) { handleResult(result.data) }
                is ApiResult.Error -> handleError(result.error)
            }
        }
    }

    private fun handleResult(data: DevShelfResponse?) {
        data?.let { booksResult ->
            val booksList = this.books.value ?: emptyList()
            val finalList = arrayListOf<GeneralBookInfo>()
            finalList.addAll(booksList)
            finalList.addAll(
                GeneralBookInfo.filterDuplicates(
                    booksList,
                    BookInfoResponseUtils.responseToGeneralBookInfo(booksResult.items, false)
                )
            )

            // Assigned directly instead of posted, because this runs on Dispatchers.Main.
            this.initialLoading.value = false
            this.moreBooksAvailable.value = booksResult.moreResultsAvailable
            this.books.value = finalList
        }
    }

    fun paginateBooks() {
        // The page number goes up before the request, so a failed page is not asked for again; the
        // next call requests the page after it.
        loadBooks(++page, categoriesCSV)
    }

    fun updateSelectedCount() {
        updateSelectedCount.postValue(Unit)
    }

    fun addBooksToShelf(selectedBooks: List<GeneralBookInfo>) {
        showLoading.postValue(true)

        // Only the uuids of the selected books are sent.
        val sourceList = selectedBooks.map { it.uuid }

        compositeDisposable.add(
            baseApiRepository.addFavoriteBooks(sourceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // An unsuccessful HTTP response passes the Response itself to handleError,
                        // while the error callback passes the Throwable, which is why handleError
                        // takes Any.
                        if (it.isSuccessful) {
                            handleAddActiveBooksResult(it.body())
                        } else {
                            handleError(it)
                        }
                    },
                    {
                        handleError(it)
                    }
                )
        )
    }

    private fun handleAddActiveBooksResult(response: GeneralResponse?) {
        showLoading.postValue(false)

        // A null response counts as no hard alert, so navigation goes ahead.
        val hardAlert = response?.isHardAlert ?: false
        if (hardAlert) {
            handleHardAlertError(response?.localizedMessage)
        } else {
            navigateToNotifications.postValue(true)
        }
    }

    private fun handleError(error: Any) {
        initialLoading.postValue(false)
        showLoading.postValue(false)

        ResponseHelper.getInstance().handleError(error, null)
    }

    private fun handleHardAlertError(message: String?) {
        val exception = Throwable(message)
        exception.printStackTrace()
        AppServices.get(LoggingManagerApi::class.java).error(exception)
        // The exception is logged even when message is null, but the error is only shown when
        // there is a message.
        message?.let { showError.postValue(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending shelf request; the book-loading coroutine is cancelled through
        // viewModelScope.
        compositeDisposable.clear()
    }
}
