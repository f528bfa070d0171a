/*
 * Builds the premium front page from two server calls: a page-1 load fetches the user's shelf
 * carousel (active or favourite books) and then the first page of premium rows, while later pages
 * only append premium rows. The carousel, when it has books, becomes the first PremiumModel in
 * premiumData. A long press on a carousel book stores it in longPressedBook, and the share,
 * details and remove dialog paths act on that stored book. Audio and ebook stop events update the
 * progress of matching carousel books in place. The isLoading flag blocks overlapping loads and is
 * cleared only in hideLoading.
 */
package com.torbelor.read.saxoread.ui.premium.viewmodel

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.FrontpageShelfResponse
import com.torbelor.read.core.net.model.responsemodel.FrontpageShelfType
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.model.responsemodel.PremiumModel
import com.torbelor.read.core.net.model.responsemodel.PremiumModelType
import com.torbelor.read.core.net.model.responsemodel.PremiumResponse
import com.torbelor.read.core.net.model.responsemodel.getCorrectImage
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.operation.model.RemoveType
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.helper.BookAccessManager
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.DownloadedBookAccessViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.ShareData
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.toJPEGFile
import com.torbelor.read.ui.extension.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends DownloadedBookAccessViewModel, which supplies baseApiRepository, openAudio and
 * openDownloadedBook used below.
 */
class PremiumViewModel(
    baseApiRepository: BaseApiRepository,
    val context: Application,
    val resources: Resources
) : DownloadedBookAccessViewModel(baseApiRepository, context) {

    //region LiveData Objects

    val premiumData = MutableLiveData<Pair<Boolean, MutableList<PremiumModel>>>()
    /**
     * Starts at false so observers get a defined loading state before any load begins.
     */
    val showLoading = SingleLiveEvent<Boolean>().apply { value = false }
    val parseAdditionalErrorMessage = SingleLiveEvent<Any?>()
    val openBookDetails = SingleLiveEvent<GeneralBookInfoResponseItem>()
    val scrollToTop = SingleLiveEvent<Unit>()
    /**
     * Carries a pair of string resource ids (title, message); null means the empty state should be
     * hidden.
     */
    val showEmptyState = SingleLiveEvent<Pair<Int, Int>?>()
    val showRecyclerView = SingleLiveEvent<Boolean>()


    val notifyShelfCarouselChanged = SingleLiveEvent<Unit>()

    val openActiveBookDialog = SingleLiveEvent<String>()
    val openShareDialog = SingleLiveEvent<ShareData>()
    val removeBookFromActive = SingleLiveEvent<Pair<String, String>>()
    val removeBookFromFavourite = SingleLiveEvent<Pair<String, String>>()
    val showConfirmDeleteDialog = SingleLiveEvent<Unit>()
    val showBookDeletedToast = SingleLiveEvent<String>()

    /**
     * Only its query string is read, through getSelectedBookTypeFilter, and it is sent with every
     * premium request.
     */
    private val selectedBookTypeFilter = SingleLiveEvent<BookFilter>()

    //endregion

    //region Fields depending on resources

    private val noConnectionMessage: Pair<Int, Int> = Pair(
        R.string.You_are_offline,
        R.string.You_are_offline__Connect_to_the_internet_if_you_want_all_the_cabilities_of_this_app_
    )
    /**
     * hideLoadingShowErrorMessage uses this pair when isResponseError is true and
     * noConnectionMessage otherwise.
     */
    private val loadingErrorMessage: Pair<Int, Int> = Pair(
        R.string.something_went_wrong_home_title,
        R.string.something_went_wrong_home_message
    )

    //endregion

    private var isLoading = false
    /**
     * Page 1 means a full reload that includes the carousel; a higher page appends premium rows to
     * what is already loaded.
     */
    private var paginationPage = 1
    /**
     * Holds every book the shelf response returned, while the displayed list may be a filtered
     * subset; removals touch both lists.
     */
    private var cachedCarouselResponseData: MutableList<GeneralBookInfoResponseItem> = mutableListOf()

    /**
     * The first value is the shelf type name and decides both the carousel title and which remove
     * event fires; the second value is the list handed to the carousel row.
     */
    private var activeCarouselDisplayedItems: Pair<String, MutableList<GeneralBookInfoResponseItem>> = Pair(
        FrontpageShelfType.Active.name,
        mutableListOf()
    )

    /**
     * Set only by a carousel long press and cleared after share completes, after a failed image
     * load, or after removal.
     */
    private var longPressedBook: GeneralBookInfoResponseItem? = null

    init {
        paginationPage = 1
    }

    /**
     * Resetting to page 1 makes the new filter reload the carousel and replace all rows, not
     * append to them.
     */
    fun applyFilter(filter: BookFilter) {
        selectedBookTypeFilter.value = filter
        paginationPage = 1
        loadContent()
    }

    fun refreshPremium() {
        paginationPage = 1
        loadContent()
    }


    /**
     * The page number advances only when no load is running, and a failed load decrements it again
     * so the next call retries the same page.
     */
    fun paginate() {
        if (isLoading) return
        paginationPage++
        loadContent()
    }

    fun onBookClicked(isActiveBooksCarousel: Boolean, book: GeneralBookInfoResponseItem) {
        if (isActiveBooksCarousel) openShelfCarouselBook(book)
        else {
            openBookDetails.value = book
        }
    }

    fun onAudioBookStopped(
        mediaMetadataCompat: MediaMetadataCompat?,
        audioProgress: AudioControlsApi.AudioProgress?
    ) {
        // A missing id, missing progress or reset progress would overwrite the carousel with
        // meaningless values, so the method returns early.
        if (mediaMetadataCompat == null || audioProgress == null || audioProgress.isInResetState()) return
        val stoppedBookId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val bookFromCarousel = activeCarouselDisplayedItems.second.firstOrNull { it.bookId == stoppedBookId }
        bookFromCarousel?.also {
            // For example, 90 seconds played of a 360-second book gives 0.25, and a zero length
            // gives 0 so no division by zero happens.
            val progressFraction = if (audioProgress.length == 0) 0.0 else audioProgress.seconds.toDouble() / audioProgress.length
            updateActiveBookProgress(it, progressFraction.toFloat())
        }
    }

    /**
     * Ebook progress is not passed in, so it is read from the local publication record on the IO
     * dispatcher.
     */
    fun onEbookStopped(bookId: String) {
        activeCarouselDisplayedItems.second.find { it.bookId == bookId }?.also {
            loadDownloadedBookAndUpdateProgress(bookId, it)
        }
    }

    fun onActiveDialogItemSelected(option: Option) {
        // Nothing happens when no book was long-pressed, and options other than the three handled
        // below are ignored.
        longPressedBook?.also { book ->
            when (option) {
                Option.SHARE -> handleShareClick(
                    book.title ?: "",
                    book.productIdentifier.toLong()
                )
                Option.CHECK_BOOK_DETAILS -> openBookDetails.value = book
                Option.REMOVE -> handleRemove(book)
                else -> Unit
            }
        }
    }

    /**
     * The delete runs on IO without being awaited, so the carousel and toast update at once,
     * before removal has finished.
     */
    fun onDeleteConfirmed() {
        longPressedBook?.also { book ->
            viewModelScope.launch(Dispatchers.IO) {
                AppServices.get(OperationsApi::class.java).removePublication(RemoveType.DEEP_WITH_UI, book.bookId)
            }
            removeBookFromShelfCarouselUI()
            showBookDeletedToast.value = book.title ?: ""
        }
    }

    /**
     * Long presses outside the carousel are ignored, so longPressedBook only ever holds a carousel
     * book.
     */
    fun handleLongClick(isActiveBooksCarousel: Boolean, item: GeneralBookInfoResponseItem) {
        if (isActiveBooksCarousel) {
            longPressedBook = item
            openActiveBookDialog.value = item.title ?: ""
        }
    }

    private fun handleShareClick(bookTitle: String, productIdentifier: Long) {
        // The cover URL is read from longPressedBook at call time, and a failed load drops the
        // pending book without showing a share dialog.
        AppServices.get(ImageLoaderApi::class.java).loadImageForLocalUse(context, longPressedBook?.getCorrectImage() ?: "") { bitmap: Bitmap?, isSucceeded: Boolean ->
            if (isSucceeded) saveAndShareLoadedImage(bitmap, bookTitle, productIdentifier)
            else longPressedBook = null
        }
    }

    private fun saveAndShareLoadedImage(bitmap: Bitmap?, bookTitle: String, productIdentifier: Long) {
        viewModelScope.launch {
            // The URI stays null when there is no bitmap or the JPEG write yields no file, and the
            // third ShareData argument then marks the share as having no image.
            val imageFileUri = bitmap?.let { it.toJPEGFile(SaxoLibUtils.getTempJPEGFilePath())?.toUri(context) }
            openShareDialog.value = ShareData(bookTitle, "\nhttps://www.bookshop.example/app/$productIdentifier", imageFileUri == null, imageFileUri)
            longPressedBook = null
        }
    }

    /**
     * The pair is (bookId, title), and the shelf type decides whether observers remove it from the
     * active or the favourite shelf.
     */
    private fun handleRemove(book: GeneralBookInfoResponseItem) {
        val dataPair = book.bookId to (book.title ?: "")
        if (activeCarouselDisplayedItems.first == FrontpageShelfType.Active.name) removeBookFromActive.value = dataPair
        else removeBookFromFavourite.value = dataPair
        removeBookFromShelfCarouselUI()
    }

    // Asks for delete confirmation only when the book is stored locally
    private fun deleteBookIfPossible(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (PublicationDBUtils.getPublication(bookId) != null) {
                showConfirmDeleteDialog.executePost()
            }
        }
    }

    /**
     * Removing from both lists keeps updateDisplayedActiveCarousel from restoring the same book
     * from the cache.
     */
    private fun removeBookFromShelfCarouselUI() {
        longPressedBook?.also {
            activeCarouselDisplayedItems.second.remove(it)
            cachedCarouselResponseData.remove(it)
        }
        longPressedBook = null
        updateDisplayedActiveCarousel()
    }

    private fun updateDisplayedActiveCarousel() {
        // If the displayed list empties but the cache still has books, for example books at 0%
        // progress that the filter had hidden, it is refilled from the cache; if both are empty
        // the first premium row, the carousel added by addActiveBooks, is dropped.
        if (activeCarouselDisplayedItems.second.isEmpty()) {
            if (cachedCarouselResponseData.isNotEmpty()) {
                activeCarouselDisplayedItems.second.addAll(getActiveCarouselList(cachedCarouselResponseData))
                notifyShelfCarouselChanged.executePost()
            } else premiumData.value?.let { premiumData.value = it.first to it.second.drop(1).toMutableList() }
        } else {
            notifyShelfCarouselChanged.executePost()
        }
    }

    private fun loadDownloadedBookAndUpdateProgress(bookId: String, book: GeneralBookInfoResponseItem) {
        viewModelScope.launch(Dispatchers.IO) {
            PublicationDBUtils.getPublication(bookId)?.also { updateActiveBookProgress(book, it.fraction.toFloat()) }
        }
    }


    /**
     * The item is changed in place, so the carousel row shows the new progress once the change
     * notification fires.
     */
    private fun updateActiveBookProgress(bookInActiveCarousel: GeneralBookInfoResponseItem, progress: Float) {
        bookInActiveCarousel.positionPercent = progress
        notifyShelfCarouselChanged.executePost()
    }

    //region API Success/Error

    private fun loadContent() {
        // A call made while a load is running is dropped, not queued.
        if (!isLoading) {
            isLoading = true
            loadOnlineContent()
        }
    }

    private fun loadOnlineContent() {
        // Page 1 shows the loader and scrolls to the top, then loads the carousel first so
        // addActiveBooks can place it ahead of the premium rows.
        if (paginationPage == 1) {
            showLoading.value = true
            scrollToTop.value = Unit
            loadFrontpageShelfCarousel()
        } else {
            loadPremiumBooks()
        }
    }

    private fun loadFrontpageShelfCarousel() {
        viewModelScope.launch {
            // Without a user UUID the load stops here, hiding the loader and fetching no premium
            // rows.
            val uUID: String = AppServices.get(AuthDataApi::class.java)?.getUserUUID() ?: run {
                hideLoading()
                return@launch
            }
            // A carousel error still loads premium rows, and the carousel data from the previous
            // successful load is then reused by addActiveBooks.
            when (val result: ApiResult<FrontpageShelfResponse?> = baseApiRepository.getFrontpageShelfCarousel(uUID)) {
                is ApiResult.Success -> handleActiveBooksResponse(result.data)
                is ApiResult.Error -> loadPremiumBooks()
            }
        }
    }

    private fun handleActiveBooksResponse(response: FrontpageShelfResponse?) {
        prepareActiveBooks(response)
        loadPremiumBooks()
    }

    private fun prepareActiveBooks(response: FrontpageShelfResponse?) {
        // Both lists are cleared first, so a null response or null items leaves an empty carousel
        // rather than stale books.
        clearActiveBooksInfo()
        response?.items?.toMutableList()?.also {
            // Favourite books have their progress set to null, which also keeps all of them past
            // the 0F filter in getActiveCarouselList.
            if (response.type == FrontpageShelfType.Favourite) it.forEach { item -> item.positionPercent = null }
            cachedCarouselResponseData = it
            activeCarouselDisplayedItems = response.type.name to getActiveCarouselList(cachedCarouselResponseData)
        }
    }

    private fun clearActiveBooksInfo() {
        cachedCarouselResponseData.clear()
        activeCarouselDisplayedItems.second.clear()
    }

    /**
     * With progress values [0, 0.3, null] the 0.3 and null books are kept; if every book is at 0
     * the filter yields nothing and the full list is returned instead.
     */
    private fun getActiveCarouselList(books: List<GeneralBookInfoResponseItem>) =
        books.filter { it.positionPercent != 0F }.ifEmpty { books }.toMutableList()

    private fun loadPremiumBooks() {
        viewModelScope.launch {
            // An empty query is sent when no filter has been chosen.
            when (val result: ApiResult<PremiumResponse?> = baseApiRepository.getPremium(getSelectedBookTypeFilter(), paginationPage)) {
                is ApiResult.Success -> handleSuccess(result.data)
                is ApiResult.Error -> {
                    hideLoadingShowErrorMessage(true)
                    parseAdditionalErrorMessage.value = result.error
                }
            }
        }
    }

    private fun handleSuccess(responseBody: PremiumResponse?) {
        if (responseBody != null) {
            val currentLoadedPremiumModels: MutableList<PremiumModel> =
                premiumData.value?.second ?: mutableListOf()
            // Rows are sorted by their order field before they are appended.
            val newPremiumModels = responseBody.elements.sortedBy { it.order }
            // On page 1 the old rows are discarded and the carousel row is placed first, before
            // the new premium rows.
            if (paginationPage == 1) {
                currentLoadedPremiumModels.clear()
                addActiveBooks(currentLoadedPremiumModels)
            }
            currentLoadedPremiumModels.addAll(newPremiumModels)
            showEmptyState.value = null
            showRecyclerView.value = true
            // The Boolean is true when the server reports no more results.
            premiumData.postValue(!responseBody.moreResultsAvailable to currentLoadedPremiumModels)
            hideLoading()
        } else hideLoadingShowErrorMessage(true)
    }

    private fun addActiveBooks(premiumModels: MutableList<PremiumModel>) {
        val shelfType = activeCarouselDisplayedItems.first
        val books = activeCarouselDisplayedItems.second
        // An empty carousel adds no row, which is why updateDisplayedActiveCarousel only drops the
        // first row when the carousel empties.
        if (books.isNotEmpty()) {
            val carouselTitle = resources.getString(
                if (shelfType == FrontpageShelfType.Active.name) R.string.shelf_active_tab_title else R.string.shelf_favourite_tab_title
            )
            premiumModels.add(getActiveCarouselPremiumModel(carouselTitle, books))
        }
    }

    private fun getActiveCarouselPremiumModel(title: String, books: List<GeneralBookInfoResponseItem>) =
        PremiumModel(0, title, PremiumModelType.CAROUSEL.type, content = null, isActiveBooksRow = true, activeBooks = books)

    private fun hideLoadingShowErrorMessage(isResponseError: Boolean) {
        // Page 1 is never decremented, so the page number cannot drop below 1.
        if (paginationPage > 1) paginationPage--
        hideLoading()
        showRecyclerView.postValue(false)
        showEmptyState.postValue(if (isResponseError) loadingErrorMessage else noConnectionMessage)
    }

    private fun hideLoading() {
        // This is the only place isLoading is reset, so every finished or aborted load must pass
        // through here.
        isLoading = false
        showLoading.postValue(false)
    }

    private fun openShelfCarouselBook(item: GeneralBookInfoResponseItem) {
        // Instant play opens a local copy if one exists, plays an audiobook by id, or shows
        // details for an ebook that is not stored locally; without instant play, or once the cap
        // is reached, it always shows details.
        if (item.instantPlay.orFalse() && !BookAccessManager.isCapReached()) {
            viewModelScope.launch(Dispatchers.IO) {
                val localPublication = PublicationDBUtils.getPublication(item.bookId)
                when {
                    localPublication != null -> openDownloadedBook(localPublication)
                    // The server's type comes in any case ("Ebook"), so it goes through isEbook.
                    !PublicationType.isEbook(item.type) -> openAudio.postValue(item.bookId)
                    else -> openBookDetails.postValue(item)
                }
            }
        } else openBookDetails.value = item
    }

    //endregion

    //region Helper Functions

    private fun getSelectedBookTypeFilter() = selectedBookTypeFilter.value?.query ?: ""

    //endregion
}
