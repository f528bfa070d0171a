/*
 * Serves as the shared state for the home screen. It turns user actions, download and
 * background-work results, notification intents, deep links and app shortcuts into LiveData values
 * and one-shot events that the activity and its fragments observe. Removals from a shelf store the
 * removed ids per shelf, and a later undo or timeout consumes them. Each new intent goes first
 * through the download-notification check, and only then through live deep links, saved links and
 * shortcuts. Deep links branch by substring into shelf, tab, search, sell, profile, FAQ, category
 * or book paths. Network work runs either as coroutines in viewModelScope or as RxJava chains kept
 * in compositeDisposable, with results observed on the main thread.
 */
package com.torbelor.read.saxoread.activity.viewmodel

import android.app.Application
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.WorkInfo

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.BookProcessState
import com.torbelor.read.core.net.model.requestmodel.TrackDetails
import com.torbelor.read.core.net.model.responsemodel.BookDetailsResponse
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.model.responsemodel.IsbnDetails
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxolib.bus.UpdateShelfEvent
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.operation.model.RemoveType
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.activity.helper.NavigationViewItem
import com.torbelor.read.saxoread.analytics.exponea.ExponeaManager
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager
import com.torbelor.read.saxoread.extension.isP2PDeepLink
import com.torbelor.read.saxoread.extension.isP2PSaleListLink
import com.torbelor.read.saxoread.extension.isP2PShippingListLink
import com.torbelor.read.saxoread.extension.isP2PSoldListLink
import com.torbelor.read.saxoread.fragment.ProfileFragment
import com.torbelor.read.saxoread.helper.BookAccessManager
import com.torbelor.read.saxoread.helper.DeepLinkHelper
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.model.SuccessAction
import com.torbelor.read.saxoread.ui.productdetails.model.buildBanner
import com.torbelor.read.saxoread.ui.sell.model.SellTabType
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.getSerializable
import com.torbelor.read.ui.extension.handleResponse
import com.torbelor.read.ui.notification.DownloadNotificationData
import com.torbelor.read.ui.viewmodel.base.BaseMsgViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * The Application is used to resolve string resources and to test deep-link schemes, and the base
 * class receives a new repository instance built here.
 */
class HomeActivityViewModel(private val context: Application) : BaseMsgViewModel(BaseApiRepositoryImpl(), context) {

    /**
     * These two are not given values here. init assigns them from the audio controls service's
     * properties, so observers read that service's playback state and metadata.
     */
    val playbackState : MutableLiveData<PlaybackStateCompat>
    val mediaMetadata : MutableLiveData<MediaMetadataCompat>
    private val controlsApi: AudioControlsApi = AppServices.get(AudioControlsApi::class.java)

    val selectedCategory: MutableLiveData<Category> = MutableLiveData()
    /**
     * Starts with both formats in one comma-separated string.
     */
    val selectedFilter = MutableLiveData("Ebook,Audiobook")

    /**
     * init sets this to ALL_BOOKS, so it already holds a value before any observer attaches.
     */
    val bookFormatFilter = MutableLiveData<BookFilter>()
    val openAudio = SingleLiveEvent<String?>()
    val openEpub = SingleLiveEvent<Publication?>()
    val openEpubById = SingleLiveEvent<String>()
    /**
     * Unlike most event fields next to it, this is a plain MutableLiveData, so the last id and
     * details type stay stored. It is written with postValue, so it can be set from any thread.
     */
    val openEmbeddedDetails = MutableLiveData<Pair<String, DetailsType>>()
    val openShelfTab = SingleLiveEvent<Int>()
    /**
     * Holds the profile title and fragment class. Both openProfile() and profile deep links fill
     * it.
     */
    val openProfile = SingleLiveEvent<Pair<String, Class<ProfileFragment>>>()
    /**
     * Holds a sell tab value. It is -1 when a sell link matches no known list, and a fixed value
     * for sell links that contain "profile".
     */
    val openSales = SingleLiveEvent<Int>()
    /**
     * Set to an empty string for search links with no term, otherwise to the last path segment of
     * the link.
     */
    val discoverNotificationQuery = SingleLiveEvent<String?>()
    val openFaq = SingleLiveEvent<Boolean>()
    val switchTab = SingleLiveEvent<HomeTab?>()
    val showNoConnectionMessage = SingleLiveEvent<Boolean>()
    val showGlobalBanner = SingleLiveEvent<BannerAction>()
    val showBottomEditUi = SingleLiveEvent<Boolean>()
    val booksToDeleteAmount = SingleLiveEvent<Int>()
    /**
     * onDeleteClick emits Unit here, so observers react to the emission and not to any value.
     */
    val deleteBooks = MutableLiveData<Unit>()
    /**
     * Set from the KEY_UNDO_TAB worker output after a remove or undo job succeeds.
     */
    val refreshShelf = MutableLiveData<BookshelfTab>()
    val showDefaultError = SingleLiveEvent<Unit>()
    val userHasSellerBenefits = MutableLiveData<Boolean>()
    val showSignUpViaWebDialog = SingleLiveEvent<Unit>()
    /**
     * Carries the streaming cap's total hours, truncated to an Int.
     */
    val showCapReached = SingleLiveEvent<Int>()
    val showCapReachedInOffline = SingleLiveEvent<Unit>()
    val showMiniPlayer = SingleLiveEvent<Boolean>()
    /**
     * Posted for download-notification intents, together with the tabs opened so far except the
     * sell tab.
     */
    val checkNavigateToDetails = MutableLiveData<DownloadNotificationData>()
    /**
     * Undo replays the same shelf and id array that executeRemoveBooks emitted earlier and that
     * undoBooks kept.
     */
    val executeUndoBooks = SingleLiveEvent<Pair<BookshelfTab, Array<String>>>()
    val executeRemoveBooks = SingleLiveEvent<Pair<BookshelfTab, Array<String>>>()
    /**
     * Holds "author - title" and the book id.
     */
    val showLastEbookSnack = SingleLiveEvent<Pair<String, String>>()
    /**
     * Holds the title and the medium-quality image URL, which may be null.
     */
    val showLastAudioBook = SingleLiveEvent<Pair<String, String?>>()

    // Holds uuid of current opened details
    // (for detecting situation when this book was downloaded and try to open it automatically when download finished)
    private var currentProductDetailsBookId: String = ""

    /**
     * Keeps one pending undo per shelf. A new removal on the same shelf replaces the earlier ids.
     * The entry is dropped on undo or when the undo window runs out.
     */
    private val undoBooks = mutableMapOf<BookshelfTab, Array<String>>()

    /**
     * Only registerTabOpen adds to this set and nothing here clears it, so it collects every tab
     * opened during this view model's life.
     */
    private val openTabs = mutableSetOf<HomeTab>()

    /**
     * Order: bind the audio LiveData first, then request push consent only when online, then set
     * the default format filter.
     */
    init {
        playbackState = controlsApi.playbackState
        mediaMetadata = controlsApi.mediaMetadata

        if (AppServices.get(NetworkApi::class.java).isConnected()) {
            // When offline at creation, the consent lookup is skipped entirely for this instance.
            // Online, push consent is accepted only when the consent manager reports it enabled.
            ConsentManager.isExponeaConsentEnabled { isExponeaConsentEnabled ->
                if (isExponeaConsentEnabled) {
                    ExponeaManager.acceptMobilePushConsentIfNeeded(compositeDisposable)
                }
            }
        }
        updateBookTypeFilter(BookFilter.ALL_BOOKS)
    }

    fun openProfile() {
        // Uses postValue, so it may be called off the main thread. The title comes from the
        // profile navigation item.
        openProfile.postValue(Pair(context.getString(NavigationViewItem.PROFILE.titleResId), ProfileFragment::class.java))
    }

    fun onNewCategorySelected(category: Category) {
        selectedCategory.value = category
    }

    /**
     * Called with no argument it resets to an empty id, and onBookDownloadFinished then never
     * chooses auto-open.
     */
    fun onProductDetailsOpened(bookId: String = "") {
        currentProductDetailsBookId = bookId
    }

    fun updateBookTypeFilter(filter: BookFilter) {
        bookFormatFilter.value = filter
    }

    /**
     * Deletes each book locally and shows no banner or undo, unlike the pair overload. An empty
     * list does nothing.
     */
    fun removeBooks(books: List<GeneralBookInfo>) {
        for (book in books) {
            deleteBook(book.uuid)
        }
    }

    /**
     * Order: emit the removal, show the undo banner, then store the ids for onUndoClicked. For
     * example, removing two books from ALL stores a two-id array under ALL and replaces any
     * earlier pending undo for that shelf.
     */
    fun removeBooks(pair: Pair<BookshelfTab, List<GeneralBookInfo>>) {
        val shelf = pair.first
        val removedBooks = pair.second
        val bookIdsToRemove = removedBooks.map { it.uuid }.toTypedArray()
        executeRemoveBooks.value = Pair(shelf, bookIdsToRemove)
        showDeletedFromShelfBanner(shelf, removedBooks)
        undoBooks[shelf] = bookIdsToRemove
    }

    private fun showDeletedFromShelfBanner(shelf: BookshelfTab, removeBooksList: List<GeneralBookInfo>) {
        val removeBooksAmount = removeBooksList.size
        // Exactly one book picks the singular string. Any other count, including zero, picks the
        // plural. The count becomes the banner title, so three books give the title "3".
        val template = if (removeBooksAmount == 1)
            R.string.ios_global_notification_item_deleted
        else
            R.string.ios_global_notification_items_deleted
        val message = template
        showGlobalBanner.setValue(
            BannerActionType.REMOVED_FROM_SHELF.buildBanner(
                title = removeBooksAmount.toString(),
                format = message,
                actionText = R.string.banner_action_undo,
                selectedShelf = shelf
            )
        )
    }

    /**
     * Shows a fixed one-item banner, then switches playback to streaming if needed and removes the
     * local copy. No undo entry is stored.
     */
    fun onRemoveBookEvent(bookId: String) {
        notifyAboutAction(
            BannerActionType.REMOVED_FROM_SHELF.buildBanner(
                title = "1",
                format = R.string.ios_global_notification_item_deleted
            )
        )
        deleteBook(bookId)
    }

    /**
     * Only the server-side removal happens here. Playback and banners are left untouched.
     */
    fun removeBookFromActiveTab(bookUUID: String) {
        performRemoveFromActiveShelfRequest(bookUUID)
    }

    /**
     * Order: show the banner, stop playback if this is the current book, then send the server
     * removal. A failed request only shows the default error, and the banner stays.
     */
    fun removeFromFrontpageActive(bookId: String) {
        notifyAboutAction(
            BannerActionType.REMOVED_FROM_SHELF.buildBanner(
                title = "1",
                format = R.string.ios_global_notification_item_deleted
            )
        )
        stopAudioPlaybackOnBookRemove(bookId)
        performRemoveFromActiveShelfRequest(bookId)
    }

    /**
     * Two independent requests: a coroutine removes the book from saved and an Rx call marks it
     * finished. Neither waits for the other, and only the Rx call's handling goes through
     * handleResponse().
     */
    fun addBookToFinishedTab(publication: Publication) {
        viewModelScope.launch {
            baseApiRepository.changeFavouriteState(publication.uuid, BookProcessState.REMOVE_FROM_SUBSCRIPTION)
        }
        val call = baseApiRepository.addFinishedBook(publication.uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(call.handleResponse())
    }

    /**
     * Auto-open needs a tracked details id that is not empty, equals the download's uuid, and has
     * isOpenOnDownloaded set. With details open for A and A finished with the flag set, the result
     * is OPEN_AUTOMATICALLY. If B finishes instead, the result is SHOW_OPEN_OPTION.
     */
    fun onBookDownloadFinished(info: DownloadInfo) {
        val bannerAction = BannerActionType.DOWNLOADED.buildBanner(
            uuid = info.uuid,
            title = info.publicationTitle,
            successAction = if (
                currentProductDetailsBookId.isNotEmpty() &&
                info.uuid == currentProductDetailsBookId &&
                info.isOpenOnDownloaded
            ) {
                SuccessAction.OPEN_AUTOMATICALLY
            } else {
                SuccessAction.SHOW_OPEN_OPTION
            },
            isAudiobook = info.type == DownloadInfo.Type.AUDIO
        )
        // If the player currently holds this book, it is moved to the offline copy before the
        // banner is shown.
        switchPlaybackToDownloadedBook(info.uuid)
        notifyAboutAction(bannerAction)
    }

    fun notifyAboutAction(bannerAction: BannerAction) {
        showGlobalBanner.setValue(bannerAction)
    }

    fun showBottomEditUi(showEdit: Boolean) {
        showBottomEditUi.setValue(showEdit)
    }

    fun updateBooksToDeleteAmount(amount: Int) {
        booksToDeleteAmount.setValue(amount)
    }

    fun onDeleteClick() {
        deleteBooks.value = Unit
    }

    /**
     * Tracking, when the item asks for it, is launched but not awaited. Details open right away in
     * either case.
     */
    fun openEmbedded(book: GeneralBookInfoResponseItem) {
        if (book.trackDetailsClick) {
            trackDetailsClick(book.bookId, book.clickUrl, book.token)
        }
        // PublicationType decides between ebook and audio details for response items.
        openEmbedded(book.bookId, PublicationType.isEbook(book.type))
    }

    fun openEmbedded(book: GeneralBookInfo) {
        if (book.trackDetailsClick) {
            trackDetailsClick(book.uuid, book.clickUrl, book.token)
        }
        openEmbedded(book.uuid, book.isEbook())
    }

    fun openEmbeddedEpubDetails(bookId: String) {
        openEmbedded(bookId, true)
    }

    /**
     * Only EPUB downloads open ebook details. Any other type opens audio details.
     */
    fun openEmbeddedFromNotificationData(data: DownloadNotificationData) {
        openEmbedded(data.uuid, data.type == DownloadInfo.Type.EPUB)
    }

    /**
     * The default false means audio details. postValue lets background callers use it.
     */
    private fun openEmbedded(bookId: String, isEbookDetails: Boolean = false) {
        val detailsType = if (isEbookDetails) DetailsType.EBOOK else DetailsType.AUDIO
        openEmbeddedDetails.postValue(Pair(bookId, detailsType))
    }

    /**
     * Runs in viewModelScope, so it ends when the view model is cleared. Success only logs, and
     * errors go to the shared response helper with no UI event.
     */
    private fun trackDetailsClick(bookId: String, clickURL: String?, bookToken: String?) {
        viewModelScope.launch {
            when (val tracking = baseApiRepository.postDetailsTrack(bookId, TrackDetails(clickURL, bookToken))) {
                is ApiResult.Success -> {
                    Log.d("trackDetailsClick", "Tracked details open for: $bookId")
                }
                is ApiResult.Error -> {
                    ResponseHelper.getInstance().handleError(tracking.error, null)
                }
            }

        }
    }

    /**
     * Consumes the pending entry, so a second click for the same tab finds nothing and does
     * nothing.
     */
    fun onUndoClicked(tab: BookshelfTab) {
        val deletedBooks = undoBooks[tab]
        if (deletedBooks != null) {
            executeUndoBooks.value = Pair(tab, deletedBooks)
            undoBooks.remove(tab)
        }
    }

    /**
     * A null tab is ignored. Otherwise the shelf's pending ids are dropped and undo is no longer
     * possible.
     */
    fun onUndoRanOut(tab: BookshelfTab?) {
        tab?.let {
            undoBooks.remove(it)
        }
    }

    /**
     * Only the SUCCEEDED and FAILED states act. Enqueued, running and other states fall through,
     * so every WorkInfo update can be passed in.
     */
    fun onUndoWorkerEvent(workInfo: WorkInfo) {
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> handleRemoveUndoSuccessWork(workInfo.outputData)
            WorkInfo.State.FAILED -> handleUndoErrorWork(workInfo.outputData)
            else -> {
            }
        }
    }

    /**
     * Success handling is shared with undo work. Failure has its own handler.
     */
    fun onRemoveWorkerEvent(workInfo: WorkInfo) {
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> handleRemoveUndoSuccessWork(workInfo.outputData)
            WorkInfo.State.FAILED -> handleRemoveErrorWork(workInfo.outputData)
            else -> {
            }
        }
    }

    /**
     * Passes an empty uuid, so the banner carries only the title.
     */
    fun showDeletedToast(title: String) {
        notifyAboutAction(
            BannerActionType.DELETED.buildBanner(
                uuid = "",
                title = title
            )
        )
    }

    /**
     * If the deleted book is playing, it is switched to streaming first, then the local copy is
     * removed.
     */
    private fun deleteBook(bookId: String) {
        switchPlaybackToStream(bookId)
        removeDownloadedBook(bookId)
    }

    private fun removeDownloadedBook(bookId: String) {
        // Runs on the IO dispatcher, and nothing here observes its result.
        viewModelScope.launch(Dispatchers.IO) {
            AppServices.get(OperationsApi::class.java)
                    .removePublication(RemoveType.DEEP_WITH_UI, bookId)
        }
    }

    /**
     * A download-notification intent takes priority. Deep links, saved links and shortcuts are
     * examined only when the intent is not one.
     */
    fun checkOnNewIntent(intent: Intent) {
        val hasDownloadedNotification = checkDownloadNotificationClick(intent)
        if (!hasDownloadedNotification) {
            checkDeepLinkData(intent)
        }
    }

    /**
     * Needs both extras. A null or empty uuid, or a missing type, returns false and lets deep-link
     * handling run.
     */
    private fun checkDownloadNotificationClick(intent: Intent): Boolean {
        val uuid = intent.getStringExtra("download.notification.uuid.key")
        val type = intent.getSerializable("download.notification.prod.type.key", DownloadInfo.Type::class.java)
        var isDownloadNotificationClick = false
        if (!uuid.isNullOrEmpty() && type != null) {
            // The sell tab is left out of the tabs sent for validation.
            val tabsForValidation = openTabs.filter { it != HomeTab.TAB_SELL }.toMutableList()
            checkNavigateToDetails.postValue(DownloadNotificationData(uuid, type, tabsForValidation))
            isDownloadNotificationClick = true
        }
        return isDownloadNotificationClick
    }

    private fun checkDeepLinkData(intent: Intent) {
        // A link with a matching scheme is handled directly, and in that case saved links and
        // shortcuts are not touched in this call.
        if (DeepLinkHelper.isDeepLinkScheme(this.context, intent.data?.scheme)) {
            handleDeepLink(intent.data.toString())
        } else {
            // First check if a deeplink was saved earlier
            val deepLink: String? = CorePreferences.getStringData("saxo.deep.link")
            // The saved link is handled and then removed, so it runs at most once.
            if (!TextUtils.isEmpty(deepLink)) {
                deepLink?.let { handleDeepLink(it) }
                CorePreferences.removeData("saxo.deep.link")
            }
            // then search for the app's shortcuts actions
            val shortcutAction: String? = CorePreferences.getStringData("shortcut.action")
            // The shortcut key is removed before dispatch, so an unknown action is simply dropped.
            if (!TextUtils.isEmpty(shortcutAction)) {
                CorePreferences.removeData("shortcut.action")
                when (shortcutAction) {
                    "com.torbelor.read.open_premium" -> {
                        handleOpenPremiumShortcutAction()
                    }
                    "com.torbelor.read.open_last_audio" -> {
                        // Falls back to an empty string when no last audio id was stored.
                        openAudio.value = CorePreferences.getStringData("last.opened.audio", "")
                    }
                    "com.torbelor.read.open_last_epub" -> {
                        openEpubById.value = CorePreferences.getStringData("last.opened.epub", "")
                    }
                }
            }
        }
    }

    /**
     * A null target is ignored. Any other target uses the same routing as deep links.
     */
    fun handleBannerTargetClick(target: String?) {
        if (target != null) {
            handleDeepLink(target)
        }
    }

    fun setUserHasSellerBenefits(value: Boolean) {
        userHasSellerBenefits.postValue(value)
    }

    /**
     * The banner shows before the request returns. On success, listeners reload the saved shelf
     * through the event bus. On error, the default error is posted.
     */
    fun removeFromFrontpageFavourites(bookId: String) {
        notifyAboutAction(
            BannerActionType.REMOVED_FROM_SHELF.buildBanner(
                title = "1",
                format = R.string.ios_global_notification_item_deleted
            )
        )
        viewModelScope.launch {
            val removeRequest = baseApiRepository.changeFavouriteState(bookId, BookProcessState.REMOVE_FROM_SUBSCRIPTION)
            if (removeRequest is ApiResult.Success) {
                onFavoriteChangeSuccess()
            } else if (removeRequest is ApiResult.Error) {
                showDefaultError.executePost()
            }
        }
    }

    private fun switchPlaybackToStream(deletedBookId: String) {
        // Acts only when this book is the one loaded in the player.
        if (controlsApi.isCurrent(deletedBookId)) {
            controlsApi.switchOnline(deletedBookId)
        }
    }

    private fun switchPlaybackToDownloadedBook(downloadedBookId: String) {
        // Fetches the controls service again instead of using the controlsApi field. Like the
        // stream switch, it acts only on the current book.
        val controls = AppServices.get(AudioControlsApi::class.java)
        if (controls.isCurrent(downloadedBookId)) {
            controls.switchOffline(downloadedBookId)
        }
    }

    /**
     * The first matching substring wins, so order matters. A link containing "bookshelf" always
     * opens the shelf. A bare site link (ending in "dk", with no path) switches to the premium
     * tab. Anything left over is treated as a book link.
     */
    private fun handleDeepLink(uriHost: String) {
        when {
            // Because this is tested first, a shelf link that also contains "search" or "profile"
            // still opens the shelf.
            uriHost.contains("bookshelf") -> {
                handleShelfDeepLink(uriHost)
            }
            uriHost.trimEnd('/').endsWith("dk") -> {
                switchToTab(HomeTab.TAB_PREMIUM)
            }
            uriHost.contains("search") -> {
                handleSearchDeepLink(uriHost)
            }
            uriHost.isP2PDeepLink() -> {
                handleP2PDeepLink(uriHost)
            }
            // Checked after the P2P test, so a sell link containing "profile" is handled by
            // handleP2PDeepLink and does not reach this branch.
            uriHost.contains("profile") -> {
                val title = context.getString(NavigationViewItem.PROFILE.titleResId)
                openProfile.value = Pair(title, ProfileFragment::class.java)
            }
            uriHost.contains("faq") -> {
                openFaq.value = true
            }
            uriHost.contains("category") -> {
                handleCategoryDeepLink(uriHost)
            }
            else -> {
                // Receives every link that matched none of the substrings above.
                handleOpenBookDeepLink(uriHost)
            }
        }
    }

    fun switchToTab(tab: HomeTab) {
        switchTab.postValue(tab)
    }

    private fun handleCategoryDeepLink(uriHost: String) {
        // Takes the text after the last slash, or the whole string when there is none because
        // lastIndexOf returns -1. For example, ".../category/abc" gives "abc", and the category
        // code requested becomes "_abc".
        val lastDeepLinkSegmentIndex = uriHost.lastIndexOf('/')
        val categoryId = uriHost.substring(lastDeepLinkSegmentIndex + 1)

        switchToTab(HomeTab.TAB_DISCOVER)

        // The underscored code is both requested and stored in selectedCategory on success.
        getCategoryDetails("_$categoryId")
    }

    private fun handleSearchDeepLink(uriHost: String) {
        switchToTab(HomeTab.TAB_DISCOVER)

        // A trailing slash such as ".../search/" fails this test, and the last segment is empty,
        // which gives the same empty query.
        if (uriHost.endsWith("search")) {
            // no search term after search/ segment provided
            discoverNotificationQuery.value = ""
        } else {
            val lastDeepLinkSegmentIndex = uriHost.lastIndexOf('/')
            val notificationSearchQuery = uriHost.substring(lastDeepLinkSegmentIndex + 1)
            discoverNotificationQuery.value = notificationSearchQuery
        }
    }

    private fun handleShelfDeepLink(uriHost: String) {
        // free and voucher both open VOUCHER, and saved opens SUBSCRIPTION. Any other shelf link,
        // including a bare "bookshelf", falls back to FINISHED.
        openShelfTab.value = when {
            uriHost.contains("bookshelf/read") -> {
                BookshelfTab.FINISHED.tabPosition
            }
            uriHost.contains("bookshelf/downloaded") -> {
                BookshelfTab.DOWNLOADED.tabPosition
            }
            uriHost.contains("bookshelf/all") -> {
                BookshelfTab.ALL.tabPosition
            }
            uriHost.contains("bookshelf/purchased") -> {
                BookshelfTab.PURCHASED.tabPosition
            }
            uriHost.contains("bookshelf/free") -> {
                BookshelfTab.VOUCHER.tabPosition
            }
            uriHost.contains("bookshelf/voucher") -> {
                BookshelfTab.VOUCHER.tabPosition
            }
            uriHost.contains("bookshelf/active") -> {
                BookshelfTab.ACTIVE.tabPosition
            }
            uriHost.contains("bookshelf/saved") -> {
                BookshelfTab.SUBSCRIPTION.tabPosition
            }
            else -> {
                BookshelfTab.FINISHED.tabPosition
            }
        }
    }

    private fun handleP2PDeepLink(uriHost: String) {
        // When offline, no sell tab is posted and the no-connection message is shown instead.
        if (AppServices.get(NetworkApi::class.java).isConnected()) {
            val selectedTab = when {
                uriHost.isP2PSaleListLink() -> {
                    SellTabType.SELL_TAB_FOR_SALE.value
                }
                uriHost.isP2PShippingListLink() -> {
                    SellTabType.SELL_TAB_AWAITING.value
                }
                uriHost.isP2PSoldListLink() -> {
                    SellTabType.SELL_TAB_SOLD.value
                }
                uriHost.contains("profile") -> {
                    6699
                }
                else -> -1
            }
            openSales.postValue(selectedTab)
        } else {
            showNoConnectionMessage.value = true
        }
    }

    private fun handleOpenBookDeepLink(uriHost: String) {
        // Links without a slash are ignored. Otherwise the last segment is taken as the ISBN, so
        // "x/y/abc" gives "abc".
        if (uriHost.contains("/")) {
            val lastDeepLinkSegmentIndex = uriHost.lastIndexOf('/')
            val bookIsbn = uriHost.substring(lastDeepLinkSegmentIndex + 1)
            // The full link is passed on so the response handler can tell play, read and plain
            // details apart.
            getBookIdByIsbn(bookIsbn, uriHost)
        }
    }

    private fun getBookIdByIsbn(bookIsbn: String, uriHost: String) {
        val call = baseApiRepository.getBookIdByIsbn(bookIsbn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // A thrown error shows the default error here. Unsuccessful HTTP responses are handled in
        // handleIsbnDetailsResponse.
        compositeDisposable.add(
                call.subscribe(
                        { response -> handleIsbnDetailsResponse(response, uriHost) },
                        { showDefaultError.value = Unit })
        )
    }

    private fun handleIsbnDetailsResponse(response: Response<IsbnDetails>, uriHost: String) {
        if (response.isSuccessful) {
            val data = response.body()
            // A successful response with no body or no id does nothing.
            data?.id?.let { bookId ->
                when {
                    // "play" is tested before "read", so a link containing both opens audio.
                    uriHost.contains("play") -> {
                        loadBookDetails(bookId, false)
                    }
                    uriHost.contains("read") -> {
                        loadBookDetails(bookId, true)
                    }
                    else -> {
                        openEmbedded(bookId, false)
                    }
                }
            }
        } else {
            showDefaultError.value = Unit
        }
    }

    private fun loadBookDetails(bookId: String, isEpub: Boolean) {
        viewModelScope.launch {
            // When a local publication exists, its stored purchase and access flags decide.
            // Otherwise the book goes through the streaming path.
            val localPublication = loadLocalPublication(bookId)
            if (localPublication != null) {
                checkBookAccess(localPublication.isPurchased(), localPublication.isAccessAvailable()) {
                    openBook(isEpub, localPublication)
                }
            } else {
                openForStreaming(bookId, isEpub)
            }
        }
    }

    private suspend fun loadLocalPublication(bookId: String): Publication? {
        // Moves the database read off the main dispatcher that viewModelScope launches on by
        // default.
        return withContext(Dispatchers.IO) {
            PublicationDBUtils.getPublication(bookId)
        }
    }

    private fun openBook(isEpub: Boolean, publication: Publication) {
        // An ebook opens with the whole publication, while audio opens with only its uuid.
        if (isEpub) {
            openEpub.value = publication
        } else {
            openAudio.value = publication.uuid
        }
    }

    private fun openForStreaming(bookId: String, asEpub: Boolean) {
        // A streamed ebook goes to details with no access check. Only audio checks access before
        // opening.
        if (asEpub) {
            openEmbedded(bookId, true)
        } else {
            checkStreamingAccess(bookId) {
                openAudio.value = it
            }
        }
    }

    /**
     * The callback receives the same bookId that was checked, so the opener gets the id it asked
     * about.
     */
    private fun checkStreamingAccess(bookId: String, openBook: (String) -> Unit) {
        val apiCall = baseApiRepository.getBookData(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(
                apiCall.subscribe { response, _ ->
                    if (response?.isSuccessful == true) {
                        // Only the first item's access is checked. When the body, items or
                        // productAccess is null or empty, nothing opens and no error is shown.
                        val productAccess = response.body()?.items?.firstOrNull()?.productAccess
                        if (productAccess != null) {
                            checkBookAccess(productAccess.isBookOwned(), productAccess.hasAccess) {
                                openBook(bookId)
                            }
                        }
                    } else {
                        showDefaultError.value = Unit
                    }
                })
    }

    private fun checkBookAccess(isBookOwned: Boolean, hasAccess: Boolean, openBook: () -> Unit) {
        // Any status not listed here falls through and emits nothing.
        when (BookAccessManager.isBookAvailable(isBookOwned, hasAccess)) {
            BookAccessManager.BookAccessStatus.AVAILABLE -> {
                openBook()
            }
            BookAccessManager.BookAccessStatus.SUBSCRIBE_FOR_PREMIUM -> {
                showSignUpViaWebDialog.value = Unit
            }
            BookAccessManager.BookAccessStatus.CAP_REACHED -> {
                showCapReached()
            }
            BookAccessManager.BookAccessStatus.CAP_REACHED_IN_OFFLINE -> {
                showCapReachedInOffline.value = Unit
            }
            else -> {
            }
        }
    }

    private fun showCapReached() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads cap info on IO and posts it. If the info or the hours value is null, nothing
            // is shown.
            PublicationDBUtils.getStreamingCapInfo()?.info?.totalHours?.toInt()?.let {
                showCapReached.postValue(it)
            }
        }
    }

    private fun getCategoryDetails(categoryCode: String) {
        val call = baseApiRepository.getCategoryDetails(categoryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // A thrown error, an unsuccessful response or a null body are all ignored without any UI
        // event.
        compositeDisposable.add(call.subscribe { response, _ ->
            if (response?.isSuccessful == true) {
                response.body()?.let {
                    selectedCategory.value = Category(categoryCode, it.name)
                }
            }
        })
    }

    private fun handleOpenPremiumShortcutAction() {
        switchToTab(HomeTab.TAB_PREMIUM)
    }

    private fun handleRemoveUndoSuccessWork(outputData: Data) {
        // KEY_UNDO_TAB must be a BookshelfTab enum name, because valueOf throws for any other
        // text. Without the key the shelf is not refreshed, but the message can still show.
        outputData.getString("KEY_UNDO_TAB")?.let {
            refreshShelf.value = BookshelfTab.valueOf(it)
        }
        val message = outputData.getString("KEY_MESSAGE")
        // A message that is present and not empty goes to the base class's snackMsg.
        if (!message.isNullOrEmpty()) {
            snackMsg.value = outputData.getString("KEY_MESSAGE")
        }
    }

    /**
     * Shows only the message. The shelf is not refreshed after a failed undo.
     */
    private fun handleUndoErrorWork(outputData: Data) {
        val message = outputData.getString("KEY_MESSAGE")
        if (!message.isNullOrEmpty()) {
            snackMsg.value = outputData.getString("KEY_MESSAGE")
        }
    }

    /**
     * Same message-only handling as a failed undo.
     */
    private fun handleRemoveErrorWork(outputData: Data) {
        val message = outputData.getString("KEY_MESSAGE")
        if (!message.isNullOrEmpty()) {
            snackMsg.value = outputData.getString("KEY_MESSAGE")
        }
    }

    private fun performRemoveFromActiveShelfRequest(bookId: String) {
        val removeCall = baseApiRepository.removeActiveBook(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Success does nothing further. Both an error response and a thrown error show the default
        // error.
        compositeDisposable.add(
            removeCall.handleResponse(
                onResponseSuccess = {
                },
                onResponseError = { showDefaultError.value = Unit },
                onError = { showDefaultError.value = Unit }
            )
        )
    }

    private fun onFavoriteChangeSuccess() {
        // Tells shelf listeners to reload the saved tab.
        EventBus.getDefault().post(UpdateShelfEvent(BookshelfTab.SUBSCRIPTION))
    }

    private fun stopAudioPlaybackOnBookRemove(bookId: String) {
        // Acts only on the current book: it stops the player, clears the stored last audio id that
        // the open_last_audio shortcut reads, and hides the mini player.
        AppServices.get(AudioControlsApi::class.java)?.let {
            if (it.isCurrent(bookId)) {
                it.stop()
                CorePreferences.putStringData("last.opened.audio", "")
                showMiniPlayer.value = false
            }
        }
    }

    fun sendMarketingDeny() {
        // Sends an opt-out from email subscription. Success is silent, and errors go to the
        // response helper.
        viewModelScope.launch {
            when (val marketingDeny = baseApiRepository.allowEmailSubscription(false)) {
                is ApiResult.Success -> {}
                is ApiResult.Error -> {
                    ResponseHelper.getInstance().handleError(marketingDeny.error, null)
                }
            }
        }
    }

    /**
     * Set semantics mean opening a tab twice keeps one entry.
     */
    fun registerTabOpen(selectedTab: HomeTab) {
        openTabs.add(selectedTab)
    }

    fun checkShowLastOpen() {
        val bookUUID = CorePreferences.getStringData("last.opened.book")
        if (bookUUID.isNullOrEmpty()) {
            return
        }
        // The book counts as an ebook only when it equals the stored last epub id. Anything else
        // is looked up among the audiobooks.
        val isEpub = CorePreferences.getStringData("last.opened.epub") == bookUUID
        viewModelScope.launch {
            when (val publicationDetails = baseApiRepository.getPublicationDetails(bookUUID)) {
                is ApiResult.Success -> {
                    publicationDetails.data?.let {
                        processLastOpenedDetails(it, bookUUID, isEpub)
                    }
                }
                is ApiResult.Error -> {
                    ResponseHelper.getInstance().handleError(publicationDetails.error,  null)
                }
            }
        }
        // Cleared right after the request is launched, without waiting, so the prompt is attempted
        // once even when the request fails.
        CorePreferences.putStringData("last.opened.book", "")
    }

    private fun processLastOpenedDetails(data: BookDetailsResponse, bookUUID: String, isEpub: Boolean) {
        // Matches by id in the list for the chosen format. No match shows nothing.
        if (isEpub) {
            data.ebooks.run {
                firstOrNull { it.id == bookUUID }
            }?.let {
                val bookTitle = "${it.author} - ${it.title}"
                showLastEbookSnack.postValue(Pair(bookTitle, bookUUID))
            }
        } else {
            data.audiobooks.run {
                firstOrNull { it.id == bookUUID }
            }?.let {
                showLastAudioBook.postValue(Pair(it.title, it.image.mediumQualityImageUrl))
            }
        }
    }

    fun onAudioStateChanged(state: PlaybackStateCompat) {
        // Only the PLAYING state shows the mini player. Other states never hide it here.
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            showMiniPlayer.postValue(true)
        }
    }

}
