/*
 * Backs the product details screen for one title that can exist as several ebook and audiobook
 * versions. loadBookDetails or refreshDetails fetches the details, initBookDetails stores both
 * version lists with a selected index for each, and initBookInfoData pushes the selected version
 * to header, toolbar, reviews and recommendations. selectedDetailsType, together with the matching
 * index, decides which book currentBookInfo returns, and nearly every action works on that book.
 * Coroutine and RxJava work reports back through LiveData, and Rx subscriptions are collected in
 * compositeDisposable and disposed in onCleared.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.core.net.model.responsemodel.BookDetailsResponse
import com.torbelor.read.core.net.model.responsemodel.BookInfo
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.model.responsemodel.Series
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.ResourceAccessApi
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionContent
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.model.extension.toVersionDetailsData
import com.torbelor.read.saxoread.utils.BookInfoResponseUtils
import com.torbelor.read.ui.bus.busevents.impl.FavouriteChange
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import com.torbelor.read.ui.bus.busevents.impl.ReviewChanged
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.handleResponse
import com.torbelor.read.ui.extension.toJPEGFile
import com.torbelor.read.ui.viewmodel.ReviewsViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * Takes the repository used for every request and the id of the opened book, which picks the
 * starting version once lists arrive. It also takes the starting format, which the loaded data may
 * override.
 */
class BookInfoViewModel(
    override var baseApiRepository: BaseApiRepository,
    private val initialBookId: String,
    initialDetailsType: DetailsType
) : ReviewsViewModel() {
    /**
     * Chooses between the audio list and the ebook list. prepareBooksAndGetSelectedBookIndex and
     * adjustSelectedDetailsType can change it during loading.
     */
    private var selectedDetailsType = initialDetailsType
    val isTransitioning = MutableLiveData<Boolean>()
    private var selectedEbookIndex = 0
    private var selectedAudioBookIndex = 0
    /**
     * Pending choice in the version picker. It is applied only by confirmVersionSelection and
     * reset to 0 by that method and by cancelNewBookVersionSelection.
     */
    private var temporarySelectedVersion = 0
    val stopShimmer = SingleLiveEvent<Unit>()
    val hideShimmer = SingleLiveEvent<Unit>()
    val showBookInfo = SingleLiveEvent<DetailsType>()
    val headerData = MutableLiveData<HeaderDetailsData>()
    val formatSelectorData = MutableLiveData<FormatSelectorData>()
    val bookVersions = MutableLiveData<BookVersionSelectorData>()
    val stopSamplePlayback = SingleLiveEvent<Unit>()
    /**
     * Each pair holds the selected version, or null when the list is empty, and whether the list
     * has more than one version.
     */
    val initializeEbookDetails = SingleLiveEvent<Pair<BookInfo?, Boolean>>()
    val initializeAudiobookDetails = SingleLiveEvent<Pair<BookInfo?, Boolean>>()
    val showVersionPicker = SingleLiveEvent<Unit>()
    val error = SingleLiveEvent<Any>()
    val refreshActiveDetailsFragment = MutableLiveData<Pair<DetailsType, BookInfo>>()
    val snackMessage = MutableLiveData<String>()
    val showAllReviews = SingleLiveEvent<Boolean>()
    val showAddReview = SingleLiveEvent<Boolean>()
    val showReviewDetails = SingleLiveEvent<ClientReview>()
    val recommendations = MutableLiveData<List<GeneralBookInfo>>()
    val updateToolbar = MutableLiveData<String>()
    val showBookCollectionFragment = SingleLiveEvent<BookCollectionContent>()
    val showOtherBook = SingleLiveEvent<GeneralBookInfo>()
    val authorsList = SingleLiveEvent<List<AuthorDetails>>()
    val showAuthorsSheet = SingleLiveEvent<Unit>()
    val onReviewStateChanged = SingleLiveEvent<BannerAction>()
    val showAudioOptionsMenu = SingleLiveEvent<Unit>()
    val showEbookOptionsMenu = SingleLiveEvent<Unit>()
    val prepareThumbnail = SingleLiveEvent<ShareData>()
    val showShareDialog = SingleLiveEvent<ShareData>()
    val scrollVerticallyBy = SingleLiveEvent<Int>()
    val notifyHomeAboutCurrentBookDetails = SingleLiveEvent<String>()
    val openCoverInFullscreen = SingleLiveEvent<String>()
    val switchBookType = SingleLiveEvent<DetailsType>()
    val isHeaderTitleVisibleOnScreen = SingleLiveEvent<Unit>()
    val animateToolbarTitle = SingleLiveEvent<Boolean>()
    val onFavoriteStateChanged = SingleLiveEvent<Boolean>()

    /**
     * Page index for the current book's reviews. initReviews resets it to 1 whenever the book or
     * its review changes.
     */
    private var currentReviewsPage: Int = 1
    val compositeDisposable = CompositeDisposable()

    val reviewsRating = MutableLiveData<Float>()

    /**
     * Replaced as a whole by initBookDetails, and read only through the selected indices.
     */
    private var ebooks: List<BookInfo> = mutableListOf()
    private var audioBooks: List<BookInfo> = mutableListOf()

    override fun onCleared() {
        super.onCleared()
        // Disposes the recommendation and server-status subscriptions so their results cannot
        // reach LiveData after the ViewModel is gone.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun setIsTransitioning(isTransitioning: Boolean) {
        this.isTransitioning.postValue(isTransitioning)
    }

    /**
     * Each handler returns true only when the event's uuid equals the id of the currently selected
     * version. A matching event for a version that is not selected is ignored and returns false.
     */
    fun handleReviewEvent(event: ReviewChanged): Boolean = updateBookInfoOnEvent(event.uuid) {
        val currentDetails = currentBookInfo()
        initReviews(currentDetails?.id)
    }

    fun handleFavouriteEvent(event: FavouriteChange): Boolean = updateBookInfoOnEvent(event.uuid) {
        // Posts only on a real change, so repeated events with the same state do not notify
        // observers again.
        if (it.favourite != event.isFavorite) {
            it.favourite = event.isFavorite
            onFavoriteStateChanged.postValue(it.favourite)
        }
    }

    fun handleFinishedEvent(event: FinishedChange): Boolean = updateBookInfoOnEvent(event.uuid) {
        if (it.finished != event.isFinished) {
            it.finished = event.isFinished
            refreshHeader()
        }
    }

    fun onTransitionEnded() {
        // With no value yet, the details were never loaded, so the first fetch starts. Otherwise
        // the last format is posted again and the shimmer is hidden without a new request.
        if (showBookInfo.value == null) {
            loadBookDetails()
        } else {
            showBookInfo.postValue(showBookInfo.value)
            hideShimmer()
        }
    }

    fun refreshDetails() {
        refreshDetails(selectedDetailsType)
    }

    /**
     * Runs on IO, so every LiveData update below goes through postValue. The details are fetched
     * again (access and prices change on the return from the subscription screen).
     */
    private fun refreshDetails(detailsType: DetailsType) {
        viewModelScope.launch(Dispatchers.IO) {
            (baseApiRepository.getPublicationDetails(initialBookId) as? ApiResult.Success)?.data?.let { initBookDetails(it) }
            // Set after initBookDetails, so the caller's format overrides the one derived from
            // initialBookId. When the fetch fails, the previous lists stay in place.
            selectedDetailsType = detailsType

            initBookInfoData()
            initBookTypeSelectors()
            // Sample playback is stopped because the refreshed data may replace the book whose
            // sample was playing.
            stopSamplePlayback()

            showBookInfo.postValue(detailsType)
        }
    }

    fun refreshHeader() {
        val currentDetails = currentBookInfo()
        currentDetails?.let {
            initHeaderData(it)
        }
    }

    fun loadMoreReviews() {
        // hasMoreReviews comes from ReviewsViewModel, and the page advances only while it is true,
        // so extra scroll calls past the last page send no request.
        if (hasMoreReviews) {
            currentReviewsPage++
            val currentDetails = currentBookInfo()
            loadReviews(currentDetails?.id, currentReviewsPage)
        }
    }

    fun showAllReviews() {
        showAllReviews.postValue(true)
    }

    fun showAddReview() {
        showAddReview.postValue(true)
    }

    fun showReviewDetails(review: ClientReview) {
        showReviewDetails.postValue(review)
    }

    fun onBookTypeSelected(detailsType: DetailsType) {
        // Re-selecting the current format does nothing. A switch re-derives everything from
        // currentBookInfo, which now reads the other list with that list's own remembered index.
        if (detailsType != selectedDetailsType) {
            selectedDetailsType = detailsType
            currentBookInfo()?.let {
                initHeaderData(it)
                notifyHomeAboutCurrentBookDetails.postValue(it.id)
                refreshActiveDetailsFragment.postValue(Pair(selectedDetailsType, it))
                initReviews(it.id)
            }

            refreshFormatSelectorLD()
            showBookInfo.postValue(detailsType)
        }
    }

    private fun refreshFormatSelectorLD() {
        // Does nothing until initBookTypeSelectors has set a first value. After that it keeps
        // availableBooks and changes only the selected type.
        formatSelectorData.value?.let {
            formatSelectorData.postValue(
                FormatSelectorData(
                    selectedType = selectedDetailsType,
                    availableBooks = it.availableBooks
                )
            )
        }
    }

    fun showChangeVersionPicker() {
        // Uses setValue, so this must run on the main thread. The picker receives the list of the
        // current format and its currently selected index.
        bookVersions.value = when (selectedDetailsType) {
            DetailsType.AUDIO -> {
                BookVersionSelectorData(
                    getVersionDetails(audioBooks),
                    selectedAudioBookIndex
                )
            }

            DetailsType.EBOOK -> {
                BookVersionSelectorData(
                    getVersionDetails(ebooks),
                    selectedEbookIndex
                )
            }
        }
        showVersionPicker.value = Unit
    }

    fun onBookVersionClicked(position: Int) {
        temporarySelectedVersion = position
    }

    fun confirmVersionSelection() {
        // The new index is applied first so that initBookInfoData reads the chosen version.
        assignSelectionIndex()
        initBookInfoData()
    }

    fun onMenuClicked() {
        if (selectedDetailsType == DetailsType.AUDIO) {
            showAudioOptionsMenu.value = Unit
        } else {
            showEbookOptionsMenu.value = Unit
        }
    }

    /**
     * Passing a null uuid still resets the page to 1, and loadReviews receives the null.
     */
    private fun initReviews(uuid: String?) {
        currentReviewsPage = 1
        loadReviews(uuid, currentReviewsPage)
    }

    fun cancelNewBookVersionSelection() {
        temporarySelectedVersion = 0
    }

    fun showAllRecommendations() {
        currentBookInfo()?.let {
            showBookCollectionFragment.value =
                BookCollectionContent.buildRecommendationsCollection(it.id, it.title)
        }
    }

    fun showOtherBook(book: GeneralBookInfo) {
        showOtherBook.postValue(book)
    }

    fun scrollVerticallyBy(dy: Int) {
        scrollVerticallyBy.value = dy
    }

    fun submitReview(
        rating: Int,
        text: String,
        onDone: ((uuid: String, isNewReview: Boolean) -> Unit),
        onError: () -> Unit
    ) {
        // When no version is selected, neither callback is invoked.
        currentBookInfo()?.let {
            // A null userReviewLD means the user has no review yet, so a new one is sent.
            // Otherwise the existing review is updated. Either success reloads reviews from page 1
            // before calling onDone, with isNewReview true or false.
            if (userReviewLD.value == null) {
                sendNewReview(it.id, rating, text, {
                    initReviews(it.id)
                    onDone.invoke(it.id, true)
                }, {
                    onError.invoke()
                })
            } else {
                updateReview(rating, text, {
                    initReviews(it.id)
                    onDone.invoke(it.id, false)
                }, {
                    onError.invoke()
                })
            }
        }
    }

    fun removeCurrentBookReview(onDone: ((uuid: String) -> Unit), onError: () -> Unit) {
        currentBookInfo()?.let {
            removeReview({
                initReviews(it.id)
                onDone.invoke(it.id)
            }, {
                onError.invoke()
            })
        }
    }

    fun onAuthorClicked(authorDetails: AuthorDetails) {
        showBookCollectionFragment.value = BookCollectionContent.buildAuthorCollection(
            authorDetails.id.toString(),
            authorDetails.name
        )
    }

    fun onManyAuthorsClicked() {
        authorsList.value = currentBookInfo()?.authors
        showAuthorsSheet.value = Unit
    }

    fun onSeriesClicked(series: Series) {
        showBookCollectionFragment.value =
            BookCollectionContent.buildSeriesCollection(series.id, series.name)
    }

    fun createThumbnailAndShare(image: Bitmap, data: ShareData) {
        // Runs on the main dispatcher of viewModelScope. The bitmap is written to a temporary
        // JPEG, and when no Uri is obtained for that file, skipImage is set so the share goes
        // ahead without an image.
        viewModelScope.launch {
            val fileIO = AppServices.get(ResourceAccessApi::class.java)
            val filePath = SaxoLibUtils.getTempJPEGFilePath()
            val tempFile = image.toJPEGFile(filePath)
            data.apply {
                this.image = fileIO.toUri(tempFile)
                skipImage = this.image == null
            }

            share(data)
        }
    }

    fun checkIfHeaderTitleIsVisible() {
        isHeaderTitleVisibleOnScreen.executePost()
    }

    fun animateToolbarTitle(isVisible: Boolean) {
        animateToolbarTitle.postValue(isVisible)
    }

    fun onCoverClicked() {
        // Opens only after header data exists, using its high-quality cover URL.
        headerData.value?.let {
            openCoverInFullscreen.value = it.imageCover
        }
    }

    /**
     * Returns false when no version is selected, since a null id never equals the uuid.
     */
    fun isCurrentSelectedUUID(uuid: String): Boolean {
        val currentBookInfo = currentBookInfo()
        return currentBookInfo?.id == uuid
    }

    fun prepareThumbnail(data: ShareData) {
        prepareThumbnail.value = data
    }

    /**
     * Returns null when the list for the selected format is empty or the index is beyond its end.
     */
    private fun currentBookInfo() = when (selectedDetailsType) {
        DetailsType.AUDIO -> audioBooks.getOrNull(selectedAudioBookIndex)
        DetailsType.EBOOK -> ebooks.getOrNull(selectedEbookIndex)
    }

    private fun getVersionDetails(books: List<BookInfo>): List<BookDetailsData> {
        val items = mutableListOf<BookDetailsData>()
        books.forEach {
            // Every entry gets the same multiple-versions flag. For a list of 3 books the flag is
            // true, and for a single book it is false.
            items.add(
                it.toVersionDetailsData(
                    selectedDetailsType,
                    books.size > 1
                )
            )
        }

        return items
    }

    private fun stopSamplePlayback() {
        stopSamplePlayback.executePost()
    }

    private fun loadBookDetails() {
        // Launched on the main dispatcher of viewModelScope. A successful result with a null body
        // is ignored, and an error goes to onError, which also checks the server status.
        viewModelScope.launch {
            val result =
                baseApiRepository.getPublicationDetails(initialBookId)
            if (result is ApiResult.Success) {
                result.data?.let { handleDetailsResponse(it) }
            } else if (result is ApiResult.Error) {
                onError(result.error)
            }
        }
    }

    private fun loadRecommendations(uuid: String?) {
        // Nothing is requested for a null id. The response is mapped on the IO scheduler and
        // delivered on the main thread. The subscription is kept in compositeDisposable so
        // onCleared can cancel it.
        uuid?.let {
            val observable = baseApiRepository.getRecommendationsByBook(it)
                .map { response ->
                    handleRecommendationsResponse(response)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            compositeDisposable.add(
                observable.subscribe({
                    recommendations.postValue(it)
                }, { error ->
                    onError(error)
                })
            )
        }
    }

    private fun handleRecommendationsResponse(response: Response<GeneralBookInfoResponse>): List<GeneralBookInfo> {
        // A non-successful HTTP response yields an empty list rather than an error, so the
        // observer receives an empty list. Only thrown errors reach onError.
        return if (response.isSuccessful) {
            BookInfoResponseUtils.responseToGeneralBookInfo(response.body()?.items, false)
        } else {
            emptyList()
        }
    }

    private fun handleDetailsResponse(response: BookDetailsResponse) {
        viewModelScope.launch {
            // initBookDetails must finish first because it fills the lists and indices that every
            // following step reads through currentBookInfo.
            initBookDetails(response)
            initBookInfoData(false)
            initBookTypeSelectors()
            showBookInfo.postValue(selectedDetailsType)
        }
    }

    private fun onError(error: Any) {
        // Every error is posted to the UI. The server-status check may also produce a snack
        // message.
        this.error.postValue(error)

        checkServerStatus()
    }

    private fun checkServerStatus() {
        val observable = baseApiRepository.getAppServerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            observable.handleResponse({ response ->
                val serverStatusResponse = response.body()
                if (serverStatusResponse != null) {
                    // The snack message is shown only when the server reports goOffline, and a
                    // null body is ignored.
                    if (serverStatusResponse.goOffline) {
                        snackMessage.postValue(serverStatusResponse.LocalizedMessage)
                    }
                }
            })
        )
    }

    private fun initBookInfoData(notifyViewedFragment: Boolean = true) {
        // Does nothing when no version is selected, and in that case the shimmer is not stopped
        // either.
        currentBookInfo()?.let {
            initHeaderData(it)
            updateToolbar.postValue(it.title)
            notifyHomeAboutCurrentBookDetails.postValue(it.id)
            refreshActiveDetailsFragment.postValue(Pair(selectedDetailsType, it))
            reviewsRating.postValue(it.reviewRating)
            initReviews(it.id)
            loadRecommendations(currentBookInfo()?.id)

            stopShimmer.executePost()
        }
    }

    private fun initHeaderData(bookInfo: BookInfo) {
        headerData.postValue(
            HeaderDetailsData(
                bookInfo.image.highQualityImageUrl,
                bookInfo.title,
                bookInfo.authors,
                bookInfo.series,
                bookInfo.futureStreamingReleaseDate,
                bookInfo.finished
            )
        )
    }

    private fun initBookTypeSelectors() {
        formatSelectorData.postValue(
            FormatSelectorData(
                selectedDetailsType,
                AvailableBooks.defineAvailability(ebooks, audioBooks),
            )
        )
    }

    /**
     * Runs on IO, which is why the results are posted. The audio list is processed before the
     * ebook list, so when initialBookId appears in both, the ebook format wins.
     */
    private suspend fun initBookDetails(bookDetailsResponse: BookDetailsResponse) =
        withContext(Dispatchers.IO) {
            prepareBooksAndGetSelectedBookIndex(bookDetailsResponse.audiobooks, DetailsType.AUDIO).apply {
                selectedAudioBookIndex = this
                audioBooks = bookDetailsResponse.audiobooks
            }

            prepareBooksAndGetSelectedBookIndex(bookDetailsResponse.ebooks, DetailsType.EBOOK).apply {
                selectedEbookIndex = this
                ebooks = bookDetailsResponse.ebooks
            }

            // Runs after both lists are stored, so a format left without books can be swapped for
            // the other one.
            adjustSelectedDetailsType()

            initializeAudiobookDetails.postValue(audioBooks.getOrNull(selectedAudioBookIndex) to (audioBooks.size > 1))
            initializeEbookDetails.postValue(ebooks.getOrNull(selectedEbookIndex) to (ebooks.size > 1))
        }

    private fun hideShimmer() {
        stopShimmer.executePost()
        hideShimmer.executePost()
    }

    private fun prepareBooksAndGetSelectedBookIndex(
        books: List<BookInfo>,
        detailsType: DetailsType
    ): Int {
        // Defaults to the first version when initialBookId is not in this list. Finding the id
        // also switches selectedDetailsType to this list's format.
        var selectedIndex = 0
        // The set can hold null, so it counts distinct languages including a missing one. For
        // languages en, da, en and null the count is 3, and every book in the list gets 3.
        val languages = mutableSetOf<String?>()
        books.forEachIndexed { index, book ->
            languages.add(book.language)
            book.isDownloaded = PublicationDBUtils.isLoaded(book.id)
            if (book.id == initialBookId) {
                selectedIndex = index
                selectedDetailsType = detailsType
            }
        }

        books.forEach {
            it.allAvailableLanguagesCount = languages.size
        }

        return selectedIndex
    }

    private fun adjustSelectedDetailsType() {
        // Only one swap happens per call. With both lists empty and AUDIO selected, the result is
        // EBOOK, and currentBookInfo then returns null.
        if (audioBooks.isEmpty() && selectedDetailsType == DetailsType.AUDIO) {
            selectedDetailsType = DetailsType.EBOOK
        } else if (ebooks.isEmpty() && selectedDetailsType == DetailsType.EBOOK) {
            selectedDetailsType = DetailsType.AUDIO
        }
    }

    private fun assignSelectionIndex() {
        if (selectedDetailsType == DetailsType.AUDIO) {
            selectedAudioBookIndex = assignNewIndex(selectedAudioBookIndex)
        } else {
            selectedEbookIndex = assignNewIndex(selectedEbookIndex)
        }
        temporarySelectedVersion = 0
    }

    /**
     * Both branches give the same value as temporarySelectedVersion. For example, with selected
     * index 2 and pending value 1, the result is 1. Without a click since the last reset, the
     * pending value is 0, so confirming selects 0.
     */
    private fun assignNewIndex(bookIndex: Int): Int =
        if (bookIndex != temporarySelectedVersion) {
            temporarySelectedVersion
        } else {
            bookIndex
        }

    private fun share(shareData: ShareData) {
        showShareDialog.postValue(shareData)
    }

    /**
     * The action runs only on the selected version and only when its id matches. The boolean tells
     * the caller whether the event applied to this screen.
     */
    private fun updateBookInfoOnEvent(eventUuid: String, doOnEvent: (BookInfo) -> Unit): Boolean {
        currentBookInfo()?.let {
            if (it.id == eventUuid) {
                doOnEvent.invoke(it)
                return true
            }
        }
        return false
    }

    fun onClickBookType(type: DetailsType) {
        // The 150 ms wait runs on IO before the type switch is posted.
        viewModelScope.launch(Dispatchers.IO) {
            delay(DELAY_TYPE_TRANSITION_TIME)
            switchBookType.postValue(type)
        }
    }

    companion object {
        const val DELAY_TYPE_TRANSITION_TIME = 150L
    }
}
