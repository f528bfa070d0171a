/*
 * Drives the details screen for one book in one format, audio or ebook, and reports to that screen
 * through one-shot events and LiveData. It keeps the selected BookInfo and a BookDataItem fetched
 * from the repository; most actions do nothing until initialize or refreshData has set a book, and
 * opening or downloading also waits for that fetched item. A download passes a benefit check, an
 * access check and a free-space check, saves publication data on the IO dispatcher, and is handed
 * to OperationsApi. Status updates return through onDownloadStatusUpdate, filtered by book id and
 * format. Favorite and read state are flipped locally first and flipped back when the request
 * fails, while the value of isDownloadInProgress serves as the in-progress flag.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel

import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.model.DownloadItem
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookProcessState
import com.torbelor.read.core.net.model.responsemodel.BookDataItem
import com.torbelor.read.core.net.model.responsemodel.BookInfo
import com.torbelor.read.core.net.model.responsemodel.ButtonAction
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.core.utils.CoreUtils
import com.torbelor.read.saxolib.bus.UpdateShelfEvent
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.operation.model.DeleteInfo
import com.torbelor.read.saxolib.publication.operation.model.RemoveType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxoread.helper.BookAccessManager
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.model.buildBanner
import com.torbelor.read.saxoread.ui.productdetails.model.extension.toVersionDetailsData
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.ShareData
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.handleResponse
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.roundTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * The repository serves the extra book data, the favourite change and the finished-book requests.
 */
class BookDetailsViewModel(private val baseApiRepository: BaseApiRepository) : ViewModel() {
    val showNoSpaceMessage = SingleLiveEvent<Unit>()
    val showDeleteDialog = SingleLiveEvent<String>()
    val showCancelDownloadDialog = SingleLiveEvent<Unit>()
    /**
     * Pairs a percent from 0 to 100 with the format it belongs to, so the view can ignore progress
     * for the other format.
     */
    val downloadProgress = SingleLiveEvent<Pair<Int, DetailsType>>()
    val bookDetailsData = SingleLiveEvent<BookDetailsData>()
    val isDescriptionMaximizedLD = SingleLiveEvent<Boolean>()
    val bookProgress = SingleLiveEvent<Float?>()
    val openSampleReader = SingleLiveEvent<Pair<String, String?>>() // Pair<title,sample url>
    val openAudioBook = SingleLiveEvent<String>()
    val openEbook = SingleLiveEvent<Publication>()
    val isDownloadInProgress = SingleLiveEvent<Boolean>()
    val resetDownloadState = SingleLiveEvent<Boolean>()
    val onFavoriteStateChanged = SingleLiveEvent<BannerAction>()
    val onReadStateChanged = SingleLiveEvent<BannerAction>()
    val optionsMenuItems = SingleLiveEvent<Pair<String, List<Option>>>()
    val showOptionsMenu = SingleLiveEvent<Unit>()
    val showShareDialog = SingleLiveEvent<ShareData>()
    val showSignUpViaWebDialog = SingleLiveEvent<Unit>()
    val showBuySubscriptionWindow = SingleLiveEvent<Unit>()
    val showBuySubscriptionDialog = SingleLiveEvent<Unit>()
    val scrollVerticallyBy = SingleLiveEvent<Int>()
    /**
     * A plain MutableLiveData, so the last error is replayed to an observer that subscribes later,
     * unlike the one-shot events above.
     */
    val error = MutableLiveData<Any>()
    val showCapReached = SingleLiveEvent<Int>()
    val showCapReachedInOffline = SingleLiveEvent<Unit>()
    val onAudioPlaybackStopped = SingleLiveEvent<AudioControlsApi>()
    /**
     * Holds (length, seconds) taken from AudioControlsApi.AudioProgress.
     */
    val updateAudioPlaybackTimeline = MutableLiveData<Pair<Int, Int>>()

    /**
     * Replaced on every initBookDetailsData; its favourite, finished and isDownloaded flags are
     * also changed in place by the actions below.
     */
    private var selectedBook: BookInfo? = null
    /**
     * Stays null until the first getAdditionalBookData response for the selected book arrives;
     * until then open and download actions pass no access check and do nothing.
     */
    private var bookDataItem: BookDataItem? = null
    /**
     * Updated only on AUDIO screens from playback state changes, and gates timeline updates.
     */
    private var isAudioPlaying = false
    private var isDescriptionMaximized = false
    private var isManyBooks = false
    /**
     * Height of the collapsed description, saved just before expanding so collapsing can scroll
     * back by that amount.
     */
    private var minimizedDescriptionHeight = 0
    /**
     * Set only when opening an ebook has to download it first, sent inside the DownloadItem, and
     * cleared whenever download state becomes not downloading.
     */
    private var isOpenDownloadedBook = false
    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays AUDIO until initialize receives a non-null book.
     */
    private var detailsType: DetailsType = DetailsType.AUDIO
    val audioControls = AppServices.get(AudioControlsApi::class.java)

    /**
     * Disposes the Rx requests; coroutines in viewModelScope are cancelled by the lifecycle
     * library itself.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    /**
     * The pair holds the book and the many-books flag; a null book leaves the format, flag and all
     * data unchanged.
     */
    fun initialize(pair: Pair<BookInfo?, Boolean>, detailsType: DetailsType) {
        pair.first?.let {
            isManyBooks = pair.second
            this.detailsType = detailsType

            initBookDetailsData(it)
        }
    }

    /**
     * A refresh for the other format is ignored, so an audio and an ebook screen can share one
     * refresh source.
     */
    fun refreshData(pair: Pair<DetailsType, BookInfo>) {
        if (pair.first == detailsType) {
            initBookDetailsData(pair.second)
        }
    }

    /**
     * The id is compared before selectedBook is replaced, so extra data is fetched on the first
     * call and whenever the id changes, but not for a refresh of the same book.
     */
    private fun initBookDetailsData(bookInfo: BookInfo) {
        if (selectedBook?.id != bookInfo.id) {
            getAdditionalBookData(bookInfo)
        }

        selectedBook = bookInfo
        bookDetailsData.value = bookInfo.toVersionDetailsData(detailsType, isManyBooks)
        bookProgress.value = getInitialBookProgress(bookInfo)
        // Re-sent so a newly bound view shows the description in its current expanded or collapsed
        // state.
        isDescriptionMaximizedLD.value = isDescriptionMaximized
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread; only
     * the first callback passed to handleResponse is supplied here.
     */
    private fun getAdditionalBookData(bookInfo: BookInfo) {
        val request = baseApiRepository.getBookData(bookInfo.id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(request.handleResponse({
            selectedBook?.let { selected ->
                // Only keep the response if it still belongs to the selected book
                if (selected.id == it.body()?.items?.get(0)?.bookMetadata?.id) bookDataItem = it.body()?.items?.get(0)
            }
        }))
    }

    /**
     * EPUB maps to EBOOK and every other download type to AUDIO.
     */
    private fun getDownloadDetailsType(info: DownloadInfo): DetailsType {
        return if (info.type == DownloadInfo.Type.EPUB) DetailsType.EBOOK else DetailsType.AUDIO
    }

    /**
     * Error, cancel and canceling all lead to onDownloadCancel; otherwise finished is checked
     * before progress, and a progress update whose value is 0 changes nothing.
     */
    fun onDownloadStatusUpdate(info: DownloadInfo) {
        if (isCurrentBookDetails(info)) {
            when {
                !info.isError && !info.isCanceled && !info.isCanceling -> when {
                    info.isFinished -> onDownloadFinished()
                    info.isProgress && info.progress != 0 -> onDownloadProgress(info)
                }
                else -> onDownloadCancel()
            }
        }
    }

    /**
     * No selected book gives a null isDownloaded, which is not false, so the result is false, as
     * it is for a book already downloaded; otherwise id and format must both match, e.g. an EPUB
     * update for the shown book on an AUDIO screen gives false.
     */
    private fun isCurrentBookDetails(info: DownloadInfo) =
        if (selectedBook?.isDownloaded != false) {
            false
        } else selectedBook?.id == info.uuid && getDownloadDetailsType(info) == detailsType

    /**
     * Matches only after the deletion has completed for the shown book.
     */
    private fun isCurrentBookDetails(info: DeleteInfo) =
        selectedBook?.id == info.uuid && info.isDeleted

    /**
     * A book without a sample sends an empty string as the URL.
     */
    fun onTryEbookSampleClick() {
        selectedBook?.let { book ->
            openSampleReader.value = Pair(book.title, book.sample?.url ?: "")
        }
    }

    fun onAddToFavoriteClick() {
        updateFavoriteState()
    }

    /**
     * Shares the title and a store link ending in the book's ISBN-13; the last two ShareData
     * arguments are passed as false and null.
     */
    private fun onShareClick() {
        selectedBook?.let {
            showShareDialog.value = ShareData(
                it.title,
                "\nhttps://www.bookstore.example/app/" + it.isbn13,false,null
            )
        }
    }

    /**
     * Passing false makes a SUBSCRIBE book show the subscription dialog instead of the window used
     * by openBook.
     */
    fun onDownloadClick() {
        if (isActionAllowedByBenefits(false)) {
            handleDownloadRelatedAction()
        }
    }

    /**
     * A running download offers a cancel first, even for a downloaded book; a downloaded book
     * offers deletion by id; anything else starts a download.
     */
    private fun handleDownloadRelatedAction() {
        selectedBook?.let { book ->
            when {
                isBookDownloading() -> showCancelDownloadDialog.executePost()
                book.isDownloaded -> showDeleteDialog.value = book.id
                else -> downloadBook()
            }
        }
    }

    /**
     * The ebook flag comes from the screen's format, and onDownloadCancel resets the view at once
     * without waiting for a status update.
     */
    fun stopDownload() {
        selectedBook?.let { book ->
            val operationsApi = AppServices.get(OperationsApi::class.java)
            val item = DownloadItem(
                book.id,
                detailsType == DetailsType.EBOOK,
                book.title
            )
            operationsApi.stopDownload(item)
            onDownloadCancel()
        }
    }

    fun confirmDelete() {
        selectedBook?.id?.let {
            // The observer is added before switchOnline so it sees the playback states that follow
            // the switch, and deletion waits for it.
            if (isCurrentBookPlaying()) {
                audioControls.playbackState.observeForever(SwitchObserver(it))
                audioControls.switchOnline(it)
            } else {
                deleteDownloadedBook(it)
            }
        }
    }

    fun openBook() {
        if (isActionAllowedByBenefits(true)) {
            handleBookOpen()
        }
    }

    /**
     * Only PLAY allows the action; SUBSCRIBE and NO_SUBSCRIBE show a prompt and refuse, and any
     * other value, or no selected book, refuses silently.
     */
    private fun isActionAllowedByBenefits(isCTAAction: Boolean): Boolean = selectedBook?.run {
        when (buttonAction) {
            ButtonAction.PLAY -> true
            ButtonAction.SUBSCRIBE ->  {
                if (isCTAAction) showBuySubscriptionWindow.executePost() else showBuySubscriptionDialog.executePost()
                false
            }
            ButtonAction.NO_SUBSCRIBE -> {
                showSignUpViaWebDialog.value = Unit
                false
            }
            else -> false
        }
    } ?: false

    /**
     * The access data comes from bookDataItem, so nothing opens before it has loaded; AUDIO opens
     * the audiobook, EBOOK opens or downloads, and other formats do nothing.
     */
    private fun handleBookOpen() {

        fun checkAccessAndOpenVersionDetails() {
            bookDataItem?.productAccess?.let { access ->
                checkBookAccess(access.isBookOwned(), access.hasAccess) {
                    selectedBook?.let { info ->
                        when (detailsType) {
                            DetailsType.AUDIO -> openAudioBook(info)
                            DetailsType.EBOOK -> downloadEbookAndRun(info)
                            else -> { }
                        }
                    }
                }
            }
        }

        checkAccessAndOpenVersionDetails()
    }

    /**
     * Cap info is read on the IO dispatcher, so the hours are sent with postValue; without cap
     * info nothing is shown.
     */
    private fun showCapReached() {
        viewModelScope.launch(Dispatchers.IO) {
            PublicationDBUtils.getStreamingCapInfo()?.info?.let {
                showCapReached.postValue(it.totalHours.toInt())
            }
        }
    }

    /**
     * Menu items are set before the show event, so the menu already has its title and options when
     * it opens; no book gives an empty title.
     */
    fun prepareMenuOptions(detailsType: DetailsType) {
        if (detailsType == this.detailsType) {
            optionsMenuItems.value =
                Pair(selectedBook?.title.orEmpty(), Option.getProductDetailsMenuOptions(selectedBook))
            showOptionsMenu.value = Unit
        }
    }

    /**
     * Only share and the read toggles are handled here; every other option is ignored.
     */
    fun onMenuOptionSelected(option: Option) {
        when (option) {
            Option.SHARE -> onShareClick()
            Option.MARK_AS_UNREAD, Option.MARK_AS_READ -> updatedReadState()
            else -> {}
        }
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    fun showBuySubscriptionWindow() {
        showBuySubscriptionWindow.postValue(Unit)
    }

    /**
     * Unlike opening, every format other than AUDIO downloads as an ebook; free space is checked
     * against the book's fileSize before either starts.
     */
    private fun downloadBook() {
        fun checkAccessAndStartDownload() {
            bookDataItem?.productAccess?.let { access ->
                checkBookAccess(access.isBookOwned(), access.hasAccess) {
                    selectedBook?.let { info ->
                        if (CoreUtils.isFreeSpaceForBookAvailable(info.fileSize)) {
                            when (detailsType) {
                                DetailsType.AUDIO -> downloadAudio(info)
                                else -> downloadEbook(info)
                            }
                        } else {
                            showNoSpaceMessage.value = Unit
                        }
                    }
                }
            }
        }

        checkAccessAndStartDownload()
    }

    /**
     * Lets the screen catch up with a download the database already marks as loaded;
     * isBookDownloading is read on the calling thread before the IO work starts.
     */
    fun checkDownloadFinished() {
        if (isBookDownloading()) {
            viewModelScope.launch(Dispatchers.IO) {
                checkDownloadedDbStatus(selectedBook?.id)
            }
        }
    }

    /**
     * The request is chosen from the finished flag before it is toggled.
     */
    private fun updatedReadState() {
        selectedBook?.let { book ->
            if (book.finished) markBookAsUnread(book) else markBookAsRead(book)
            // Toggled right away; the request handlers toggle it back
            updateReadStateLocally(book)
        }
    }

    private fun downloadAudio(bookInfo: BookInfo) {
        performDownloadBookRequest(bookInfo, false)
    }

    private fun downloadEbook(bookInfo: BookInfo) {
        performDownloadBookRequest(bookInfo, true)
    }

    /**
     * A downloaded audiobook is looked up in the database and opened by the publication's uuid;
     * otherwise the book id is sent directly, and a downloaded book with no stored publication
     * opens nothing.
     */
    private fun openAudioBook(bookInfo: BookInfo) {
        when {
            bookInfo.isDownloaded -> loadBook(bookInfo) {
                openAudioBook.postValue(it.uuid)
            }
            else -> openAudioBook.value = bookInfo.id
        }
    }

    /**
     * A book not yet downloaded is downloaded with isOpenDownloadedBook set, so the DownloadItem
     * asks for the book to be opened afterwards.
     */
    private fun downloadEbookAndRun(bookInfo: BookInfo) {
        when {
            bookInfo.isDownloaded -> loadBook(bookInfo) {
                openEbook.postValue(it)
            }
            else -> {
                isOpenDownloadedBook = true
                performDownloadBookRequest(bookInfo, true)
            }
        }
    }

    /**
     * The callback runs on the IO dispatcher, which is why both callers use postValue.
     */
    private fun loadBook(bookInfo: BookInfo, openBook: (Publication) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            PublicationDBUtils.getPublication(bookInfo.id)?.let {
                openBook(it)
            }
        }
    }

    /**
     * The old value is captured first: the local flip inverts it and the request is chosen from
     * it.
     */
    private fun updateFavoriteState() {
        selectedBook?.let { book ->
            val isFavorite = book.favourite
            updateFavoriteLocally(book, isFavorite)
            saveFavoriteChange(book, isFavorite)
        }
    }

    /**
     * Example: favourite false becomes true and the FAVORITE banner is sent; true becomes false
     * with FAVORITE_REMOVED.
     */
    private fun updateFavoriteLocally(bookInfo: BookInfo, isFavorite: Boolean) {
        bookInfo.favourite = !isFavorite
        val banner = if (bookInfo.favourite) {
           BannerActionType.FAVORITE.buildBanner(bookInfo.id, bookInfo.title)
        } else {
            BannerActionType.FAVORITE_REMOVED.buildBanner(bookInfo.id, bookInfo.title)
        }
        onFavoriteStateChanged.value = banner
    }

    /**
     * viewModelScope runs on the main dispatcher, so the result handlers may set LiveData values
     * directly; a favourite book is removed from the subscription shelf, any other is added.
     */
    private fun saveFavoriteChange(bookInfo: BookInfo, isFavorite: Boolean) {
        viewModelScope.launch {
            val state = when {
                isFavorite -> BookProcessState.REMOVE_FROM_SUBSCRIPTION
                else -> BookProcessState.ADD_TO_SUBSCRIPTION
            }
            when (val result = baseApiRepository.changeFavouriteState(bookInfo.id, state)) {
                is ApiResult.Success -> onFavoriteChangeSuccess()
                is ApiResult.Error -> onFavoriteError(bookInfo, result.error)
            }
        }
    }

    private fun onFavoriteChangeSuccess() {
        // Tells the bookshelf to reload its subscription tab.
        EventBus.getDefault().post(UpdateShelfEvent(BookshelfTab.SUBSCRIPTION))
    }

    /**
     * Passing the current flag flips it back: a book flipped from false to true returns to false
     * and gets the FAVORITE_REMOVED banner.
     */
    private fun onFavoriteError(bookInfo: BookInfo, error: Any) {
        updateFavoriteLocally(bookInfo, bookInfo.favourite)
        this.error.value = error
    }

    /**
     * Only acts while a download is marked in progress, so repeated cancel or error updates reset
     * progress to 0 once.
     */
    private fun onDownloadCancel() {
        if (isBookDownloading()) {
            downloadProgress.value = Pair(0, detailsType)
            updateDownloadStates(false)
            resetDownloadState.postValue(false)
        }
    }

    /**
     * Marks the download as running on every update, which also restores the flag after the view
     * reopens mid-download.
     */
    private fun onDownloadProgress(info: DownloadInfo) {
        updateDownloadStates(true)
        downloadProgress.value = Pair(info.progress, detailsType)
    }

    /**
     * Called on the IO dispatcher; both this method and onDownloadFinished change LiveData only
     * through postValue.
     */
    private fun checkDownloadedDbStatus(uuid: String?) = uuid?.let {
        if (PublicationDBUtils.isLoaded(it)) {
            onDownloadFinished()
            resetDownloadState.postValue(true)
        }
    }

    /**
     * Marking the book downloaded makes isCurrentBookDetails reject any later status update for
     * it.
     */
    private fun onDownloadFinished() {
        downloadProgress.postValue(Pair(100, detailsType))
        selectedBook?.isDownloaded = true
        updateDownloadStates(false)
    }

    /**
     * The in-progress flag is posted before bookDataItem is checked, so a missing item is reset at
     * once by onDownloadError.
     */
    private fun performDownloadBookRequest(bookInfo: BookInfo, isEpubDownload: Boolean) {
        if (!isBookDownloading()) {
            isDownloadInProgress.postValue(true)
            bookDataItem?.let { proceedWithDownload(bookInfo, isEpubDownload) } ?: onDownloadError()
        }
    }

    private fun onDownloadError() {
        updateDownloadStates(false)
        resetDownloadState.postValue(false)
    }

    /**
     * Publication data is written before the download is requested, in order, inside one IO
     * coroutine.
     */
    private fun proceedWithDownload(bookInfo: BookInfo, isEpubDownload: Boolean) = bookDataItem?.let {
        viewModelScope.launch(Dispatchers.IO) {
            savePublicationData(it, isEpubDownload)
            startDownload(bookInfo, isEpubDownload)
        }
    }

    /**
     * Authors are joined with the default ", " separator; tech info is saved to disc for audio
     * downloads only.
     */
    private fun savePublicationData(bookDataItem: BookDataItem, isEpubDownload: Boolean) {
        val authors = selectedBook?.authors?.joinToString { it.name }
        PublicationDBUtils.createOrUpdatePublication(bookDataItem, authors, isEpubDownload)
        if (!isEpubDownload) TechInfoUtils.saveTechInfoToDisc(bookDataItem.techInfo, bookDataItem.bookId)
    }

    private fun startDownload(bookInfo: BookInfo, isEpubDownload: Boolean) {
        val operationsApi = AppServices.get(OperationsApi::class.java)
        // The fourth argument is fixed at false and the last one asks for the book to be opened
        // after an ebook download.
        val item = DownloadItem(bookInfo.id, isEpubDownload, bookInfo.title, false, isOpenDownloadedBook)
        operationsApi.startDownload(item)
    }

    /**
     * The removal runs on the IO dispatcher before the book is marked not downloaded and the view
     * is reset.
     */
    private fun deleteDownloadedBook(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppServices.get(OperationsApi::class.java)
                .removePublication(RemoveType.DEEP_WITH_UI, bookId)
            selectedBook?.isDownloaded = false
            resetDownloadState.postValue(false)
        }
    }

    /**
     * Any transition to not downloading also clears the open-after-download request.
     */
    private fun updateDownloadStates(isDownloading: Boolean) {
        isDownloadInProgress.postValue(isDownloading)
        if (!isDownloading) isOpenDownloadedBook = false
    }

    /**
     * Success reloads the finished shelf; both other callbacks undo the local toggle made in
     * updatedReadState.
     */
    private fun markBookAsRead(bookInfo: BookInfo) {
        compositeDisposable.add(
            baseApiRepository.addFinishedBook(bookInfo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .handleResponse({
                    EventBus.getDefault().post(UpdateShelfEvent(BookshelfTab.FINISHED))
                }, {
                    updateReadStateLocally(bookInfo)
                }, {
                    updateReadStateLocally(bookInfo)
                }
            )
        )
    }

    /**
     * Same as markBookAsRead, with the remove request.
     */
    private fun markBookAsUnread(bookInfo: BookInfo) {
        compositeDisposable.add(
            baseApiRepository.removeFinishedBook(bookInfo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .handleResponse({
                    EventBus.getDefault().post(UpdateShelfEvent(BookshelfTab.FINISHED))
                }, {
                    updateReadStateLocally(bookInfo)
                }, {
                    updateReadStateLocally(bookInfo)
                }
            )
        )
    }

    /**
     * The banner follows the new value: true gives MARKED_READ, false gives MARKED_UNREAD.
     */
    private fun updateReadStateLocally(bookInfo: BookInfo) {
        bookInfo.finished = !bookInfo.finished

        val action = if (bookInfo.finished) {
            BannerActionType.MARKED_READ.buildBanner(bookInfo.id, bookInfo.title)
        } else {
            BannerActionType.MARKED_UNREAD.buildBanner(bookInfo.id, bookInfo.title)
        }
        onReadStateChanged.value = action

    }

    /**
     * A flag never set reads as false.
     */
    private fun isBookDownloading(): Boolean {
        return isDownloadInProgress.value.orFalse()
    }

    /**
     * An explicit fraction is adjusted and set on the caller's thread; without one, progress is
     * read from the stored publication on the IO dispatcher and a finished book shows 1.
     */
    fun updateBookProgress(fraction: Float? = null) {
        if (fraction != null) bookProgress.value = fraction.adjustProgress() else {
            viewModelScope.launch(Dispatchers.IO) {
                selectedBook?.let { bookInfo ->
                    val newProgress: Float? = when {
                        isBookFinished(bookInfo) -> 1f
                        else -> PublicationDBUtils.getPublication(bookInfo.id)?.fraction?.toFloat().adjustProgress()
                    }
                    bookProgress.postValue(newProgress)
                }
            }
        }
    }

    fun onMoreClicked(descriptionViewHeight: Int) {
        if (!isDescriptionMaximized) minimizedDescriptionHeight = descriptionViewHeight
        isDescriptionMaximized = !isDescriptionMaximized
        isDescriptionMaximizedLD.value = isDescriptionMaximized

        if (!isDescriptionMaximized) scrollVerticallyBy.value = minimizedDescriptionHeight
    }

    companion object {
        /**
         * Null and 0 give null, a value up to 0.01 is raised to 0.01 so it stays visible (0.004
         * gives 0.01), and anything else, including negatives, is returned unchanged.
         */
        fun Float?.adjustProgress(): Float? {
            return when (this) {
                null, 0f -> null
                in 0f..0.01f -> 0.01f
                else -> this
            }
        }
    }

    private fun getInitialBookProgress(bookInfo: BookInfo): Float? {
        return when {
            isBookFinished(bookInfo) -> 1f
            else -> bookInfo.positionPercent.adjustProgress()
        }
    }

    /**
     * Needs the finished flag and a position that roundTo(2) turns into 0; a finished book at
     * position 0.5 is not treated as finished and shows 0.5.
     */
    private fun isBookFinished(bookInfo: BookInfo): Boolean {
        return bookInfo.finished && bookInfo.positionPercent?.roundTo(2) == 0f
    }

    /**
     * The callback runs only for AVAILABLE; the other statuses show their own prompt and unknown
     * ones do nothing.
     */
    private fun checkBookAccess(isBookOwned: Boolean, hasAccess: Boolean, bookAvailable: () -> Unit) {
        when (BookAccessManager.isBookAvailable(isBookOwned, hasAccess)) {
            BookAccessManager.BookAccessStatus.AVAILABLE -> bookAvailable()
            BookAccessManager.BookAccessStatus.SUBSCRIBE_FOR_PREMIUM -> showSignUpViaWebDialog.value = Unit
            BookAccessManager.BookAccessStatus.CAP_REACHED -> showCapReached()
            BookAccessManager.BookAccessStatus.CAP_REACHED_IN_OFFLINE -> showCapReachedInOffline.value = Unit
            else -> {}
        }
    }

    /**
     * Returns Unit either way; the view is reset only when the deleted book is the one shown.
     */
    fun onBookDeletedLocally(info: DeleteInfo)  = if (isCurrentBookDetails(info)) {
        updateDownloadStates(false)
        resetDownloadState.postValue(false)
    } else Unit

    /**
     * A stop, error or any state other than paused or playing for the current book emits the audio
     * controls to the view.
     */
    fun onAudioPlaybackStateChanges(state: PlaybackStateCompat) {
        if (detailsType == DetailsType.AUDIO) {
            isAudioPlaying = state.state == PlaybackStateCompat.STATE_PLAYING
            if (isCurrentBookPlaying() && state.state != PlaybackStateCompat.STATE_PAUSED && state.state != PlaybackStateCompat.STATE_PLAYING) {
                onAudioPlaybackStopped.value = audioControls
            }
        }
    }

    /**
     * Timeline updates are passed on only while the shown audiobook is the one playing.
     */
    fun onAudioProgressChanged(audioProgress: AudioControlsApi.AudioProgress) {
        if (detailsType == DetailsType.AUDIO && isAudioPlaying && isCurrentBookPlaying()) {
            updateAudioPlaybackTimeline.value =
                Pair(audioProgress.length, audioProgress.seconds)

        }
    }

    /**
     * With no selected book an empty id is passed to isCurrent.
     */
    private fun isCurrentBookPlaying(): Boolean {
        return audioControls.isCurrent(selectedBook?.id.orEmpty())
    }

    // Deletes the book once playback no longer uses the downloaded files
    inner class SwitchObserver(private val bookId: String) : Observer<PlaybackStateCompat> {
        /**
         * Records that a PLAYING state was already seen, so deletion waits for the next PLAYING
         * state.
         */
        var isPlaying = false
        /**
         * A first non-PLAYING state deletes at once, as does a second PLAYING state; either way
         * the observer removes itself so deletion happens at most once, and non-PLAYING states
         * after a PLAYING one are ignored.
         */
        override fun onChanged(state: PlaybackStateCompat) {
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                if (!isPlaying) isPlaying = true else {
                    deleteDownloadedBook(bookId)
                    AppServices.get(AudioControlsApi::class.java).playbackState
                        .removeObserver(this)
                }
            } else if (!isPlaying) {
                deleteDownloadedBook(bookId)
                AppServices.get(AudioControlsApi::class.java).playbackState
                    .removeObserver(this)
            }
        }
    }
}
