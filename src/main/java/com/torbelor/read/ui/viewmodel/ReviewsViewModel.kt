/*
 * Shared base for screens that show a book's reviews. It pages through readers' reviews, keeps the
 * current user's own review, and lets subclasses add, edit or delete that review through the
 * repository a subclass supplies. Each network call runs in viewModelScope and reports through
 * LiveData updates and onSuccess/onError callbacks, with API errors sent to ResponseHelper. The
 * user's review lives in userReviewLD and is also placed first in the reviews list, which
 * loadReviews rebuilds page by page using currentPage and hasMoreReviews.
 */
package com.torbelor.read.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.model.responsemodel.ClientReviewsResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.utils.ResponseHelper

import kotlinx.coroutines.launch

import retrofit2.Response

abstract class ReviewsViewModel: ViewModel() {

    val reviews = MutableLiveData<MutableList<ClientReview>>()
    /**
     * Posted as (reviewTotalSize, totalSize) from each page response.
     */
    val reviewsCount = MutableLiveData<Pair<Int, Int>>()
    val userReviewLD = MutableLiveData<ClientReview>()

    /**
     * Page last requested by loadReviews; page 1 tells handleReviewsResponse to drop the list
     * built so far.
     */
    private var currentPage = 1
    protected abstract var baseApiRepository: BaseApiRepository
    protected var hasMoreReviews = true

    protected fun sendNewReview(
        bookId: String?,
        score: Int,
        text: String?,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        // A null bookId makes this a no-op: no request is sent and neither callback runs.
        bookId?.let { id ->
            viewModelScope.launch {
                val data = ClientReview(null, null, score, text)
                val result = baseApiRepository.addUserReview(id, data)
                if (result is ApiResult.Success) {
                    onSuccess()
                } else if (result is ApiResult.Error) {
                    ResponseHelper.getInstance().handleError(result.error, null)
                    onError()
                }
            }
        }
    }

    protected fun updateReview(score: Int, text: String?, onSuccess: () -> Unit, onError: () -> Unit) {
        // The review object held by userReviewLD is edited in place before the request. Its old
        // score and text are restored if it has no id or the server returns an error.
        userReviewLD.value?.let {
            val oldScore = it.score
            val oldText = it.text
            it.score = score
            it.text = text
            viewModelScope.launch {
                val reviewId = it.id ?: run {
                    it.score = oldScore
                    it.text = oldText
                    return@launch
                }
                val result = baseApiRepository.updateUserReview(reviewId, it)
                if (result is ApiResult.Success) {
                    userReviewLD.postValue(it)
                    onSuccess()
                } else if (result is ApiResult.Error) {
                    it.score = oldScore
                    it.text = oldText
                    ResponseHelper.getInstance().handleError(result.error, null)
                    onError()
                }
            }
        }
    }

    protected fun removeReview(onSuccess: () -> Unit, onError: () -> Unit) {
        // Does nothing when the user has no loaded review or that review has no id.
        userReviewLD.value?.let {
            removeReview(it.id, onSuccess, onError)
        }
    }

    private fun removeReview(reviewId: String?, onSuccess: () -> Unit, onError: () -> Unit) {
        reviewId?.let {
            viewModelScope.launch {
                val result = baseApiRepository.deleteUserReview(it)
                if (result is ApiResult.Success) {
                    userReviewLD.postValue(null)
                    onSuccess()
                } else if (result is ApiResult.Error) {
                    ResponseHelper.getInstance().handleError(result.error, null)
                    onError()
                }
            }
        }
    }

    protected fun loadUserReview(bookId: String?) {
        bookId?.let { id ->
            viewModelScope.launch {
                val result = baseApiRepository.getPublicationUserReview(id)
                if (result is ApiResult.Success) {
                    result.data?.let {
                        it.isUserReview = true
                        userReviewLD.postValue(it)
                    }
                } else if (result is ApiResult.Error) {
                    // Any error, including 404, clears the user's review.
                    userReviewLD.postValue(null)
                    // Do not handle 404, it's normal response, that user hasn't reviewed it yet.
                    if ((result.error as? Response<*>)?.code() != 404) {
                        ResponseHelper.getInstance().handleError(result.error, null)
                    }
                }
            }
        }
    }

    protected fun loadReviews(bookId: String?, page: Int) {
        bookId?.let { id ->
            currentPage = page
            viewModelScope.launch {
                val result = baseApiRepository.getClientReviews(id, page, REVIEW_PAGE_LIMIT)
                if (result is ApiResult.Success) {
                    handleReviewsResponse(result.data)
                } else if (result is ApiResult.Error) {
                    onReviewsError()
                    ResponseHelper.getInstance().handleError(result.error, null)
                }
            }
        }
    }

    private fun handleReviewsResponse(response: ClientReviewsResponse?) {
        if (response != null) {
            reviewsCount.postValue(Pair(response.reviewTotalSize, response.totalSize))

            // Merge current reviews and new ones
            val data = ArrayList<ClientReview>()
            // The current LiveData list is changed in place. Example: loading page 2 keeps the six
            // reviews of page 1 and drops a leading user review. The response's user review then
            // goes back at index 0, and the page 2 items follow.
            reviews.value?.let { list ->
                if (currentPage == 1) {
                    list.clear()
                }
                // Remove current user's review to avoid duplication
                if (list.getOrNull(0)?.isUserReview == true) {
                    list.removeAt(0)
                }
                data.addAll(list)
            }

            response.userReview?.isUserReview = true
            response.userReview?.let { data.add(0, it) }
            userReviewLD.postValue(response.userReview)
            data.addAll(response.items)

            // Copied from the server flag so callers can check hasMoreReviews() before asking for
            // the next page.
            hasMoreReviews = response.moreResultsAvailable
            reviews.postValue(data)
        } else {
            onReviewsError()
        }
    }

    private fun onReviewsError() {
        // Empties the list and stops paging, so a failed call or a null response ends loading.
        hasMoreReviews = false
        reviews.postValue(arrayListOf())
    }

    fun hasMoreReviews(): Boolean = hasMoreReviews

    fun hasUserReview(): Boolean = userReviewLD.value != null
}
