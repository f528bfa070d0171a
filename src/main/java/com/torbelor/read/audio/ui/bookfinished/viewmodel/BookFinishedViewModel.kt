package com.torbelor.read.audio.ui.bookfinished.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.viewmodel.ReviewsViewModel

/**
 * The book-finished flow, shared by its fragments: celebration and rating, review, share, then
 * suggestions of the next book.
 */
class BookFinishedViewModel(
    override var baseApiRepository: BaseApiRepository,
    private val publication: Publication,
) : ReviewsViewModel() {

    val publicationLiveData = MutableLiveData(publication)
    val reviewScore = MutableLiveData<Int>()
    val reviewWasSent = MutableLiveData(false)
    val shareBookInfo = SingleLiveEvent<String>()

    val closeFinishedFlow = SingleLiveEvent<Unit>()
    val showReviewFragment = SingleLiveEvent<Pair<View, View>>()
    val showShareBookFragment = SingleLiveEvent<Unit>()
    val showSuggestionsFragment = SingleLiveEvent<String>()
    val newSelectedBookId = SingleLiveEvent<String>()

    init {
        loadUserReview(publication.uuid)
    }

    fun close() {
        closeFinishedFlow.value = Unit
    }

    fun saveScore(score: Int) {
        reviewScore.value = score
    }

    /**
     * The cover and the rating view move on to the review screen as shared elements.
     */
    fun finishCelebration(cover: View, rating: View) {
        showReviewFragment.value = cover to rating
    }

    fun onSkipCelebrationClick() {
        showShareBookFragment.value = Unit
    }

    /**
     * Sends the score with the text, as a new review or as an edit of the user's review.
     */
    fun onSendReviewClick(text: String) {
        val score = reviewScore.value ?: return
        val onSent = {
            reviewWasSent.value = true
            showShareBookFragment.value = Unit
        }
        if (hasUserReview()) updateReview(score, text, onSent) {} else sendNewReview(publication.uuid, score, text, onSent) {}
    }

    fun onSkipReviewClick() {
        showShareBookFragment.value = Unit
    }

    /**
     * [template] takes the title and the author.
     */
    fun prepareShareBookInfo(template: String) {
        shareBookInfo.value = String.format(template, publication.title, publication.primaryContributor)
    }

    fun skipShare() {
        showSuggestionsFragment.value = publication.uuid
    }

    fun onNewBookSelected(bookId: String) {
        newSelectedBookId.value = bookId
    }
}
