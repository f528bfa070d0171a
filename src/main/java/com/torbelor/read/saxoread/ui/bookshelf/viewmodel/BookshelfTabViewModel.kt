/*
 * Drives one bookshelf tab: it holds the tab's book list, paging and filter state, and sends
 * one-off UI signals through SingleLiveEvent fields. A load goes loadShelf, then loadBooks, which
 * uses paged server calls for remote shelves and the local publication database (synced first when
 * online) for the DOWNLOADED shelf. Results pass through handleItemsResponse or loadLocalBooks
 * into handleResult, which posts books, moreResultsAvailable and showLoading. Edit mode gathers
 * clicked books into a selection, onDeleteBooksClick asks for confirmation and removeBooks emits
 * the removal. Most loads run only while isCurrentlySelectedShelf is true, so setIsCurrentTab must
 * be called before the tab fetches anything.
 */
package com.torbelor.read.saxoread.ui.bookshelf.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.BookDataResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.model.DownloadItem
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.saxolib.bus.UpdateShelfEvent
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.properties.PositionType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.buildBanner
import com.torbelor.read.saxoread.utils.BookInfoResponseUtils
import com.torbelor.read.ui.extension.handleResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * The shelf argument fixes which tab this instance serves; it selects the data source, the
 * empty-state texts and whether editing is allowed.
 */
class BookshelfTabViewModel(
    private val authApiRepository: AuthApiRepository,
    baseApiRepository: BaseApiRepository,
    val context: Application,
    private val shelf: BookshelfTab
) : DownloadedBookAccessViewModel(baseApiRepository, context) {

    private var isAuthInProgress = false

    /**
     * Set only by setIsCurrentTab; it gates filter-triggered loads, the delete dialog and scroll
     * signals.
     */
    private var isCurrentlySelectedShelf = false
    /**
     * While true, book clicks toggle selection instead of opening the book.
     */
    private var isEditMode = false

    val openDetails = SingleLiveEvent<GeneralBookInfo>()
    /**
     * Carries a string resource id chosen by selection size, paired with the selected books.
     */
    val showDeleteDialog = SingleLiveEvent<Pair<Int, List<GeneralBookInfo>>>()
    val removeBookFromHome = SingleLiveEvent<List<GeneralBookInfo>>()
    /**
     * A title/subtitle pair from the shelf shows the empty state; null hides it.
     */
    val showEmptyState = SingleLiveEvent<Pair<Int, Int?>?>()
    val scrollToTop = SingleLiveEvent<Unit>()
    val editModeChanged = SingleLiveEvent<Boolean>()
    val turnOffEditMode = SingleLiveEvent<Unit>()
    val selectedItemsToDeleteAmount = SingleLiveEvent<Int>()
    val confirmedBooksToDelete = SingleLiveEvent<Pair<BookshelfTab, List<GeneralBookInfo>>>()
    val bannerAction = SingleLiveEvent<BannerAction>()
    val updateScrollState = SingleLiveEvent<Unit>()
    val allowEditMode = SingleLiveEvent<Boolean>()
    val showLoading = SingleLiveEvent<Boolean>()
    /**
     * Starts as an empty list rather than null, because handleItemsResponse returns early when
     * books.value is null and would drop every server response.
     */
    var books: MutableLiveData<MutableList<GeneralBookInfo>> = MutableLiveData<MutableList<GeneralBookInfo>>().apply { value = arrayListOf() }
    val moreResultsAvailable = MutableLiveData<Boolean>()
    val responseError = SingleLiveEvent<Any>()
    val alterErrorMessage = SingleLiveEvent<String>()

    /**
     * One-based; it is reset to 1 on filter changes, reloads and errors, and page 1 makes
     * handleItemsResponse replace the list instead of appending.
     */
    private var page = 1
    /**
     * Its query string is sent as booktypefilter online and also filters the offline publication
     * query.
     */
    private var formatFilter: BookFilter = BookFilter.ALL_BOOKS
    /**
     * Sent as orderby; it changes only through updateSortingFilter.
     */
    private var sortingFilter: BookFilter = BookFilter.RELEASE_DATE_NEWEST
    /**
     * Toggled by onBookClicked and emptied on every edit-mode change.
     */
    private val selectedItemsToDelete = mutableListOf<GeneralBookInfo>()
    private val undoItems = mutableListOf<GeneralBookInfo>()
    private val emptyViewMessage = Pair(shelf.noContentTitle, shelf.noContentSubtitle)

    /**
     * Shows the no-content message with loading off before any data arrives.
     */
    init {
        showEmptyStateView()
    }

    /**
     * When this tab is not selected, clearing the list makes setIsCurrentTab reload it the next
     * time the tab is chosen.
     */
    fun applyFormatFilterToShelf(selectedFilter: BookFilter) {
        formatFilter = selectedFilter
        page = 1

        if (isCurrentlySelectedShelf) {
            loadShelf()
        } else {
            books.postValue(arrayListOf())
        }
    }

    /**
     * Pages after the first are appended to the existing list by handleItemsResponse.
     */
    fun paginateShelf() {
        page++
        loadShelf()
    }

    /**
     * Only stores the choice; applySortingFilter must follow for it to take effect.
     */
    fun updateSortingFilter(selectedFilter: BookFilter) {
        sortingFilter = selectedFilter
    }

    /**
     * The cleared list also makes a not-yet-selected tab reload on its next selection.
     */
    fun applySortingFilter() {
        books.postValue(arrayListOf())
        showEmptyStateView()

        if (isCurrentlySelectedShelf)
            reloadShelf()
    }

    /**
     * Unlike the private overload, this reloads whenever the tab matches, selected or not.
     */
    fun reloadShelf(tabToReload: BookshelfTab) {
        if (this.shelf == tabToReload) {
            page = 1
            loadShelf()
        }
    }

    private fun reloadShelf() {
        page = 1
        loadShelf()
    }

    /**
     * Selection uses equality, so clicking the same book twice leaves the count at 0.
     */
    fun onBookClicked(item: GeneralBookInfo) {
        if (isEditMode) {
            if (selectedItemsToDelete.contains(item)) {
                selectedItemsToDelete.remove(item)
            } else {
                selectedItemsToDelete.add(item)
            }
            selectedItemsToDeleteAmount.value = selectedItemsToDelete.size
        } else {
            openBook(item)
        }
    }

    /**
     * Books without instantPlay go to details; instantPlay books are opened or fetched directly.
     */
    private fun openBook(item: GeneralBookInfo) {
        if (!item.instantPlay) {
            openDetails.value = item
        } else {
            checkIfPublicationLoaded(item)
        }
    }

    /**
     * Resets paging and reapplies the current format filter, so a load happens only if this tab is
     * selected.
     */
    fun refreshShelf() {
        resetShelfState()
        applyFormatFilterToShelf(formatFilter)
    }

    fun onDeleteBooksClick() {
        if (isCurrentlySelectedShelf) {
            // One selected book gets the singular question; 0 or 2 and more get the plural one.
            val message = if (selectedItemsToDelete.size == 1) {
                R.string.question_remove_from_shelf
            } else {
                R.string.question_remove_from_shelf_plural
            }

            showDeleteDialog.value = (message to selectedItemsToDelete)
        }
    }

    /**
     * The DOWNLOADED shelf shows a banner and asks the home screen to remove the books; other
     * shelves emit the shelf with the books and prune the visible list without a new request. Edit
     * mode is switched off in both cases.
     */
    fun removeBooks(booksList: List<GeneralBookInfo>) {
        when (shelf) {
            BookshelfTab.DOWNLOADED -> {
                showDeletedFromShelfBanner(booksList)
                removeBookFromHome.value = booksList
            }
            else -> {
                confirmedBooksToDelete.value = shelf to booksList
                refreshShelfWithoutApiCall(booksList)
            }
        }

        turnOffEditMode.value = Unit
    }

    /**
     * Runs for both switching on and off, so each toggle starts with an empty selection and a
     * count of 0.
     */
    fun onEditModeChanged(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        editModeChanged.value = isEditMode
        undoItems.clear()
        undoItems.addAll(selectedItemsToDelete)
        selectedItemsToDelete.clear()
        selectedItemsToDeleteAmount.value = 0
    }

    fun onBookDownloadStatusUpdate(info: DownloadInfo) {
        // Only a finished download on the DOWNLOADED shelf reloads the local list.
        if (shelf == BookshelfTab.DOWNLOADED && info.isFinished) {
            loadLocalBooks()
        }
    }

    /**
     * Every tab's instance receives the chosen tab and only the matching one becomes selected; it
     * loads page 1 only when its list is null or empty.
     */
    fun setIsCurrentTab(currentShelf: BookshelfTab) {
        isCurrentlySelectedShelf = shelf == currentShelf

        if (isCurrentlySelectedShelf) {
            updateScrollState.value = Unit
            allowEditMode.postValue(canEditShelf())

            if (books.value.isNullOrEmpty()) {
                reloadShelf()
            }
        }
    }

    fun onBookDeletedLocally() {
        if (shelf == BookshelfTab.DOWNLOADED) {
            loadLocalBooks()
        }
    }

    fun scrollShelfToTop() {
        if (isCurrentlySelectedShelf)
            scrollToTop.value = Unit
    }

    fun onUpdateShelfEvent(event: UpdateShelfEvent) {
        // Events for other shelf types are ignored.
        if (shelf == event.type) {
            refreshShelfByIsbn(event)
        }
    }

    private fun refreshShelfByIsbn(event: UpdateShelfEvent) {
        val isbn = event.isbn

        // An empty ISBN means a full refresh instead of a lookup.
        if (isbn.isNotEmpty()) {
            refreshShelfBySpecificBook(isbn)
        } else {
            refreshShelf()
        }
    }

    // Reloads the shelf only when the book with the given ISBN is not shown yet
    private fun refreshShelfBySpecificBook(isbn: String) {
        compositeDisposable.add(
            baseApiRepository
                .getBookIdByIsbn(isbn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // If books.value is null, index is null rather than -1, so no reload happens;
                    // request failures are ignored by the empty error handler.
                    it.body()?.id?.let { id ->
                        val index = books.value?.indexOfFirst { book -> book.uuid == id }
                        if (index == -1) {
                            reloadShelf()
                        }
                    }
                }, {})
        )
    }

    private fun loadShelf() {
        // Only the first page shows the spinner and scrolls up; later pages append quietly.
        if (page == 1) {
            showLoading.postValue(true)
            scrollToTop.postValue(Unit)
        }

        loadBooks()
    }

    private fun loadBooks() {
        if (shelf == BookshelfTab.DOWNLOADED) {
            syncAndLoadLocalBooks()
        } else {
            loadOnlineBooks()
        }
    }

    private fun loadOnlineBooks() {
        viewModelScope.launch {
            val filterValues = mutableMapOf<String, String>().apply {
                put("booktypefilter", formatFilter.query)
                put("orderby", sortingFilter.query)
            }

            // Requests pages of 100 with the current filters; on error it also runs
            // checkServerStatus from the parent class.
            when (val result = baseApiRepository.getShelf(shelf, page, 100, filterValues)) {
                is ApiResult.Success -> handleItemsResponse(result.data)
                is ApiResult.Error -> {
                    handleError(result.error)
                    checkServerStatus()
                }
            }
        }
    }

    private fun loadLocalBooks() {
        // The database query runs on the io scheduler and results return on the main thread; a
        // local load always replaces the whole list and reports no more results.
        compositeDisposable.add(
            Single.fromCallable { PublicationDBUtils.getOfflinePublications(formatFilter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list, error ->
                    if (error != null) {
                        handleError(error)
                    } else {
                        val items = arrayListOf<GeneralBookInfo>()
                        items.addAll(
                            BookInfoResponseUtils
                                .localEntitiesToGeneralBookInfo(list)
                        )

                        // With an empty emptyList as the new list, the empty state shows exactly
                        // when no local items were found.
                        showNoContentIfNeeded(items, emptyList())
                        handleResult(items, false)
                    }
                })
        )
    }

    /**
     * A null response is ignored. The list held in books is changed in place and then posted
     * again.
     */
    private fun handleItemsResponse(generalBookInfoResponse: GeneralBookInfoResponse?) {
        generalBookInfoResponse?.let { response ->
            val oldItems = books.value ?: return
            // Progress handling receives true only for the ACTIVE shelf.
            val generalBookInfo = BookInfoResponseUtils.responseToGeneralBookInfoWithProgressSync(response.items, false, shelf == BookshelfTab.ACTIVE)

            if (page == 1) {
                oldItems.clear()
            }

            // Checked before adding: for example 30 books on page 2 plus 0 new ones keeps content
            // visible, while page 1 with 0 new books shows the empty state, since the list was
            // just cleared.
            showNoContentIfNeeded(oldItems, generalBookInfo)
            oldItems.addAll(generalBookInfo)

            handleResult(oldItems, response.moreResultsAvailable)
        }
    }

    /**
     * postValue lets both the coroutine and Rx callbacks deliver results from any thread.
     */
    private fun handleResult(books: MutableList<GeneralBookInfo>, isMoreResultsAvailable: Boolean) {
        this.books.postValue(books)
        moreResultsAvailable.postValue(isMoreResultsAvailable)
        showLoading.postValue(false)
    }

    private fun showNoContentIfNeeded(oldList: List<GeneralBookInfo>?, newList: List<GeneralBookInfo>) {
        // The empty state needs both the current list null or empty and no new items.
        if ((oldList.isNullOrEmpty()) && newList.isEmpty()) {
            showEmptyStateView()
        } else {
            showEmptyState.value = null
        }
    }

    /**
     * Uses value for showLoading and showEmptyState, so it must be called on the main thread.
     */
    private fun showEmptyStateView() {
        showLoading.value = false

        showEmptyState.value = emptyViewMessage
        moreResultsAvailable.postValue(false)
    }

    /**
     * PURCHASED, VOUCHER and ALL are read-only; every other shelf allows edit mode.
     */
    fun canEditShelf(): Boolean = when (shelf) {
        BookshelfTab.PURCHASED,
        BookshelfTab.VOUCHER,
        BookshelfTab.ALL -> false
        else -> true
    }

    fun onUpdateScrollState() {
        if (isCurrentlySelectedShelf)
            updateScrollState.postValue(Unit)
    }

    /**
     * After an error the page goes back to 1 and more results are reported as unavailable, which
     * stops further pagination.
     */
    private fun handleError(errorResponse: Any) {
        showLoading.postValue(false)

        responseError.postValue(errorResponse)
        showNoContentIfNeeded(books.value, emptyList())

        resetShelfState()
    }

    private fun resetShelfState() {
        moreResultsAvailable.postValue(false)
        page = 1
    }

    // Opens a stored publication, otherwise downloads the e-book or opens the audio book
    private fun checkIfPublicationLoaded(item: GeneralBookInfo) {
        // If the lookup fails, publication is null, so the item is handled as not stored: e-books
        // download and other books go to openAudio from the parent class.
        compositeDisposable.add(
            Single.fromCallable { PublicationDBUtils.getPublication(item.uuid) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ publication, _ ->
                    if (publication != null) {
                        openDownloadedBook(publication)
                    } else if (item.isEbook()) {
                        downloadEbook(item)
                    } else {
                        openAudio.value = item.uuid
                    }
                })
        )
    }

    /**
     * Only the first returned item is stored, with the author from the clicked item; an empty or
     * missing body starts no download.
     */
    private fun downloadEbook(item: GeneralBookInfo) {
        val handleResponse: (Response<BookDataResponse>) -> Unit = { response ->
            response.body()?.items?.firstOrNull()?.let {
                val publication = PublicationDBUtils
                    .createOrUpdatePublication(
                        it, item.author, true
                    )
                AppServices
                    .get(OperationsApi::class.java)
                    .startDownload(
                        DownloadItem(
                            item.uuid,
                            true,
                            publication.title
                        )
                    )
            }
        }

        getBookData(item.uuid, handleResponse)
    }

    private fun getBookData(bookId: String, handleResponse: (Response<BookDataResponse>) -> Unit) {
        compositeDisposable.add(
            baseApiRepository
                .getBookData(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unsuccessful HTTP responses and thrown errors both reach handleError.
                    if (it.isSuccessful) {
                        handleResponse(it)
                    } else {
                        handleError(it)
                    }
                }, {
                    handleError(it)
                })
        )
    }

    /**
     * Works on a copy, removes by equality and sets the copy with value; passing an empty old list
     * ties the empty state only to the books left.
     */
    private fun refreshShelfWithoutApiCall(removeBooksList: List<GeneralBookInfo>) {
        books.value?.toMutableList()?.let {
            removeBooksList.forEach { bookInfo ->
                it.remove(bookInfo)
            }

            showNoContentIfNeeded(emptyList(), it)
            books.value = it
        }
    }

    private fun showDeletedFromShelfBanner(removeBooksList: List<GeneralBookInfo>) {
        // The count becomes the banner title; for example 3 books give the title 3 with the plural
        // text, while 1 book uses the singular text.
        val deletedItemsAmount = removeBooksList.size
        val deletedItemsResourceId = if (deletedItemsAmount == 1) {
            R.string.ios_global_notification_item_deleted
        } else {
            R.string.ios_global_notification_items_deleted
        }

        bannerAction.value = BannerActionType.REMOVED_FROM_SHELF.buildBanner(
            title = deletedItemsAmount.toString(),
            format = deletedItemsResourceId,
            selectedShelf = shelf
        )
    }

    // Syncs stored publications with the server when online before showing them
    private fun syncAndLoadLocalBooks() {
        // When offline or when nothing is stored, the network is skipped and the database is read
        // directly.
        if (AppServices.get(NetworkApi::class.java).isConnected) {
            val uuids = PublicationDBUtils.getOfflinePublicationUUIDs()
            if (uuids.isNotEmpty()) {
                syncBooks(uuids)
            } else {
                loadLocalBooks()
            }
        } else {
            loadLocalBooks()
        }
    }

    /**
     * Sends all stored ids in one request; each returned book is stored with the flag set when its
     * position type equals the EPUB id.
     */
    private fun syncBooks(bookIds: List<String>) {
        val handleSuccess: (Response<BookDataResponse>) -> Unit = { response ->
            response.body()?.items?.forEach { book ->
                PublicationDBUtils.createOrUpdatePublication(
                    book, null, book.position.type == PositionType.EPUB.id
                )
            }
            loadLocalBooks()
        }

        // Both error paths report the error and still show the local books, so the shelf fills
        // even when syncing fails.
        val handleErrorResponse: (Response<BookDataResponse>) -> Unit = {
            handleError(it)
            loadLocalBooks()
        }

        val handleFailure: (Throwable) -> Unit = {
            handleError(it)
            loadLocalBooks()
        }

        compositeDisposable.add(
            baseApiRepository
                .getBookData(*bookIds.toTypedArray())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .handleResponse(handleSuccess, handleErrorResponse, handleFailure)
        )
    }
}
