/*
 * Fetches book recommendations for one book id as soon as the ViewModel is built, and exposes the
 * outcome through LiveData for the suggestions screen. The request runs on the io scheduler and is
 * observed on the main thread. It ends either in suggestedBooks or in onError. loadBook then maps
 * a page index in suggestedBooks to a book id on newSelectedBook. The subscription is held in a
 * CompositeDisposable, which onCleared disposes.
 */
package com.torbelor.read.audio.ui.bookfinished.suggestions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.ui.extension.handleResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class BookSuggestionsViewModel(
    private val baseApiRepository: BaseApiRepository,
    context: Application,
    private val bookId: String?
) : AndroidViewModel(context) {

    val showLoading = MutableLiveData<Boolean>()
    val suggestedBooks = MutableLiveData<List<GeneralBookInfoResponseItem>>()
    val onError = MutableLiveData<Boolean>()
    val newSelectedBook = MutableLiveData<String>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs once per ViewModel instance, so a screen that is recreated but keeps this ViewModel
     * does not fetch again.
     */
    init {
        showLoading.value = true
        fetchSuggestedBooks()
    }

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    private fun fetchSuggestedBooks() {
        compositeDisposable.add(
            baseApiRepository.getRecommendationsByBook(bookId.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .handleResponse(::handleResponse, { onError.postValue(true) }, {
                    onError.postValue(true)
                })
        )
    }

    private fun handleResponse(response: Response<GeneralBookInfoResponse>) {
        // A null body, a null items list or an empty list is an error.
        if (response.body() != null && response.body()?.items.isNullOrEmpty() != true) {
            // Only books without a splash label are suggested
            val suggestions = response.body()?.items?.filter { it.splash?.localizedText == null }
            suggestedBooks.postValue(suggestions)
            return
        }
        onError.postValue(true)
    }

    /**
     * currentItem is an index into the filtered list that was posted to suggestedBooks, not into
     * the raw response.
     */
    fun loadBook(currentItem: Int) {
        suggestedBooks.value?.let {
            // Does nothing while no suggestions have arrived or the list is empty.
            if (it.isNullOrEmpty()) return
            newSelectedBook.value = it[currentItem].bookId
        }
    }
}
