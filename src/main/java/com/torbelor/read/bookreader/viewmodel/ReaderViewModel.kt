/*
 * Drives one book's reader screen. It parses a Publication into a SaxoBookWrapper off the main
 * thread, keeps the current Position, page counts and highlights, and hands them to the UI through
 * LiveData, ObservableField and one-shot SingleLiveEvent fields. Navigation calls end in
 * goTo(Position), and updatePageInfo, syncPosition and the consumption check read the posted
 * position together with book to work out page counts, the reading fraction and streaming-cap
 * usage. Favourite, finished and review actions change publicationDetails first and roll it back
 * if the remote call fails. initPublication must run before anything that reads uuid, and loadBook
 * must run before anything that needs book.
 */
package com.torbelor.read.bookreader.viewmodel

import android.content.Context
import android.graphics.Point
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.model.EpubAction
import com.torbelor.read.bookreader.reader.IndexUtils
import com.torbelor.read.bookreader.reader.SaxoBookWrapper
import com.torbelor.read.bookreader.util.ColorMode
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.util.HighlightsManager
import com.torbelor.read.bookreader.util.ReadUtils
import com.torbelor.read.bookreader.util.ReaderUtil
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.core.manager.inappreview.InAppReviewManager
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookProcessState
import com.torbelor.read.core.net.model.responsemodel.BookDetailsResponse
import com.torbelor.read.core.net.model.responsemodel.BookInfo
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.model.responsemodel.createCopy
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.net.rx.SubscribeHandler
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.saxolib.cap.work.DecreaseCapTimeWorker.Companion.hitRange
import com.torbelor.read.saxolib.entity.HighlightEntity
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.parser.BookParser
import com.torbelor.read.saxolib.parser.model.Book
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.ui.bus.busevents.impl.BookReadingStopped
import com.torbelor.read.ui.bus.busevents.impl.EbookProgressChanged
import com.torbelor.read.ui.bus.busevents.impl.ReviewChanged
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.process
import com.torbelor.read.ui.utils.DialogUtils
import com.torbelor.read.ui.utils.getFlagResIdByLanguageCode
import com.torbelor.read.ui.viewmodel.ReviewsViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.sql.SQLException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class ReaderViewModel : ReviewsViewModel() {

    override var baseApiRepository: BaseApiRepository = BaseApiRepositoryImpl()

    /**
     * Debounce handle for syncPosition. Each checkSyncPosition call cancels the previous job, so
     * only the last call within CHECK_POSITION_DELAY actually saves.
     */
    private var checkSyncPositionJob: Job? = null
    /**
     * Debounce handle for the delayed page-info refresh started by startCheckPageInfoJob.
     * checkPageInfoRunning reports whether it is still pending.
     */
    private var checkUpdatePageInfoJob: Job? = null

    /**
     * Set only by initPublication. Reading it earlier, in onRateClick, addToFinished, addHighlight
     * or processBookDetailsResponse, throws UninitializedPropertyAccessException.
     */
    private lateinit var uuid: String

    /**
     * Collects the Rx subscriptions from highlight loading and from the finished-list calls, so
     * onCleared can dispose them together.
     */
    val compositeDisposable = CompositeDisposable()
    private val apiClient: ApiClient = AppServices.get(ApiClient::class.java)

    companion object {
        // Milliseconds a page must stay current before its consumption is reported. Every check
        // waits this long except the first one.
        private const val CHECK_CONSUMPTION_DELAY: Long = 4000
        // Milliseconds of quiet after the last checkSyncPosition call before the position is
        // saved.
        private const val CHECK_POSITION_DELAY: Long = 1000
    }

    val showEndBookDialog = SingleLiveEvent<Boolean>()
    val showSettings = SingleLiveEvent<Any>()
    val showToc = SingleLiveEvent<Any>()
    val showSearch = SingleLiveEvent<Any>()

    val updateTextToSpeechUIState = ObservableField(false)

    var playTTS = SingleLiveEvent<Boolean>()

    val publicationDetails = ObservableField<BookInfo>()

    val loading = MutableLiveData<Boolean>()

    val error = MutableLiveData<Any>()

    val errorMessage = SingleLiveEvent<String>()

    val book = MutableLiveData<SaxoBookWrapper>()

    val landscape = ObservableField(false)

    var playMediaOverlay = MutableLiveData<Boolean>()

    var killPlayer = MutableLiveData<Boolean>()

    var epubActionItems = MutableLiveData<List<EpubAction>>()

    var isSettingsChanged = MutableLiveData<Boolean>()

    // region Cap
    var openProgress = MutableLiveData<Int>()
    /**
     * Both flags are set in loadBook. When the book is owned or the cap is off,
     * updateConsumedCharacters does nothing.
     */
    private var isOwnedBook: Boolean = false
    private var isStreamingCapEnabled: Boolean = false

    var consumeProgress = SingleLiveEvent<Int>()
    var syncCapInfo = SingleLiveEvent<CapRange>()
    /**
     * Lets the very first consumption report skip the delay, so the opening page is reported at
     * once.
     */
    private var isFirstConsumeCheck = true
    /**
     * Page numbers already reported through consumeProgress. A page is added only after its check
     * completes, so a check cancelled by a fast page turn leaves that page eligible again.
     */
    private val consumptionCheckedPages = HashSet<Int>()
    /**
     * Only one consumption check is pending at a time. updateConsumedCharacters cancels it before
     * starting another, and onCleared cancels it too.
     */
    private var consumeCheckJob: Job? = null
    //endregion

    val updateEdgeClickUIState = SingleLiveEvent<Any>()

    val updateVolumeKeysDirectionUIState = SingleLiveEvent<Any>()

    val updateDebugInfoUIState = MutableLiveData<Unit>()

    /**
     * Holds (total book pages, current book page, pages left in the chapter), as built in
     * updatePageInfo.
     */
    val updatePageInfo = MutableLiveData<Triple<Int, Int, Int>>()

    val updateChapterTitle = MutableLiveData<String>()

    val hideSeekBackButton = SingleLiveEvent<Unit>()

    /**
     * The current reading position. Only goTo writes it, and it does so through postValue.
     */
    val position = MutableLiveData<Position>()

    val ended = ObservableField(false)

    val showUI = ObservableField(false)

    val indexed = ObservableField(false)

    val colorScheme = MutableLiveData(ConfigCache.getInstance().colorMode)

    /**
     * After loading, addHighlight and removeHighlight mutate this same list instance in place and
     * post it again.
     */
    val highlights = MutableLiveData<MutableList<HighlightEntity>>()

    /**
     * Carries (spine index, spine start page, updated publication) from syncPosition.
     */
    val savePositionLocally = SingleLiveEvent<Triple<Int, Int, Publication>>()

    val savePositionOnRemote = SingleLiveEvent<Publication>()

    val ttsLanguageAvailable = MutableLiveData<Boolean>()

    val showNoTTSLanguageDialog = SingleLiveEvent<Unit>()

    /**
     * webIndex selects an entry in book.webPages, webPage is the page within that entry and
     * bookPage is the page across the whole book. Because this is a data class, equality compares
     * all four fields, rangy included, and goTo relies on that to skip repeated positions.
     */
    data class Position(val webIndex: Int, val webPage: Int, val bookPage: Int, var rangy: String? = null)

    /**
     * viewModelScope coroutines are cancelled by the framework when the ViewModel is cleared. The
     * Rx subscriptions are not, so they are disposed here explicitly.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        consumeCheckJob?.cancel()
    }

    /**
     * Stores the book id that later calls rely on. Review and favourite state are fetched only
     * when online, so offline publicationDetails stays unset and onFavoriteClick returns early.
     */
    fun initPublication(uuid: String, networkConnected: Boolean) {
        this.uuid = uuid
        if (networkConnected) {
            loadUserReview(uuid)
            updateFavorite(uuid)
        }
    }

    fun playMediaOverlay() {
        // postValue lets the media-overlay requests come from any thread.
        playMediaOverlay.postValue(true)
    }

    fun stopMediaOverlayPlayback() {
        playMediaOverlay.postValue(false)
    }

    //region Book loading
    fun loadBook(publication: Publication, displayParams: Point) {
        // Runs on Dispatchers.IO, so every result is handed back with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // The cap flags are set first, before the parse, which can take a while.
            // updateConsumedCharacters reads them.
            isStreamingCapEnabled = PublicationDBUtils.isStreamingCapEnabled()
            isOwnedBook = publication.isPurchased()
            val bookParser = BookParser(publication)
            val response = bookParser.parseBook { openProgress.postValue(it) }
            if (response.error != null) {
                // A failed parse posts only the error. book and highlights are then never set, so
                // the book-dependent methods below do nothing.
                error.postValue(response.error)
            } else {
                val book = Book(response.entity, publication, displayParams)
                // The wrapper is built with the landscape flag as it stands at this moment.
                this@ReaderViewModel.book.postValue(SaxoBookWrapper(book, landscape.get() == true))
                // Highlights load after the book is posted, so the view can receive the book while
                // highlights is still null.
                loadHighlights(publication)
            }
        }
    }

    fun updateReview(bookUUID: String) {
        loadUserReview(bookUUID)
    }

    private fun loadHighlights(publication: Publication) {
        // The disposable goes into compositeDisposable, so a load still running when the ViewModel
        // is cleared is dropped.
        HighlightsManager.getRangyHighlight(publication.uuid, object : SingleObserver<Map<Int, List<HighlightEntity>>> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onSuccess(map: Map<Int, List<HighlightEntity>>) {
                // The map is keyed by Int. All its lists are flattened into one list in the map's
                // iteration order, and the keys are discarded.
                val list = arrayListOf<HighlightEntity>()
                map.forEach {
                    list.addAll(it.value)
                }
                highlights.postValue(list.toMutableList())
            }

            // If loading fails, highlights starts as an empty list so that addHighlight and
            // removeHighlight still work.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                highlights.postValue(mutableListOf())
            }
        })
    }
    //endregion

    //region User feedback related
    internal fun onRateClick(ctx: Context) {
        AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_REVIEW_BOOK, Analytics.Screen.READER)
        val onCancel = {}
        // The existing review decides the handler: with no review in userReviewLD the dialog
        // confirms through sendFeedback, otherwise through updateFeedback. With no review, the
        // dialog opens with a rating of 0 and no text.
        val onConfirmRate = if (userReviewLD.value == null) ::sendFeedback else ::updateFeedback
        val onDeleteRate = ::removeFeedback
        val displayMetrics = ctx.resources.displayMetrics
        // The dialog gets the full display size in pixels, taken from the context's display
        // metrics.
        val displaySize = Point(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val rate = userReviewLD.value?.score?.toFloat() ?: 0f
        val feedback = userReviewLD.value?.text ?: ""

        DialogUtils.buildRateDialog(ctx, displaySize, uuid, onConfirmRate, onDeleteRate, onCancel, rate, feedback).show()
    }

    internal fun updateFeedback(bookUUID: String, rate: Int, text: String?) {
        AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.SEND_BOOK_REVIEW, Analytics.Screen.READER)
        // On success the review is reloaded and ReviewChanged is posted, the same follow-up
        // sendFeedback performs. The failure callback is empty.
        updateReview(rate, text, {
            loadUserReview(bookUUID)
            sendReviewChanged()
        }, {})
    }

    fun removeFeedback() {
        // Only ReviewChanged is posted after removal. This method does not reload userReviewLD.
        removeReview({ sendReviewChanged() }, {})
    }

    fun updateFavorite(uuid: String) {
        viewModelScope.launch {
            // Fetches details for the uuid argument, but processBookDetailsResponse matches
            // against the stored uuid field. The two are the same when the call comes from
            // initPublication.
            when (val result = baseApiRepository.getPublicationDetails(uuid)) {
                is ApiResult.Success -> {
                    result.data?.let {
                        processBookDetailsResponse(it)
                    }
                }
                is ApiResult.Error -> {
                    // Errors go to ResponseHelper, not to the error LiveData that loadBook uses.
                    ResponseHelper.getInstance().handleError(result.error, null)
                }
            }
        }
    }

    private fun processBookDetailsResponse(response: BookDetailsResponse) {
        // Picks the ebook whose id equals uuid. If none matches, publicationDetails keeps its
        // previous value.
        val publication = response.ebooks.find { it.id == uuid }
        publication?.let {
            publicationDetails.set(it)
        }
    }

    internal fun sendFeedback(bookUUID: String, rate: Int, text: String?) {
        AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.SEND_BOOK_REVIEW, Analytics.Screen.READER)
        sendNewReview(bookUUID, rate, text, {
            loadUserReview(bookUUID)
            sendReviewChanged()
        }, {})
    }

    private fun sendReviewChanged() {
        // Nothing is posted until publicationDetails has been loaded. The event is sticky, so
        // subscribers registered later still receive it.
        publicationDetails.get()?.also {
            EventBus.getDefault().postSticky(ReviewChanged(it.id))
        }
    }

    private fun handleError(it: Throwable?) {
        error.postValue(it)
    }

    internal fun onFavoriteClick(ctx: Context) {
        // There are three branches. A favourite is removed from favourites, a finished book is
        // removed from finished, and any other book gets a two-option dialog whose choice index
        // goes to handleFavoriteSelect. favourite is checked first, so a book that is both only
        // leaves favourites on this click.
        val publication = publicationDetails.get() ?: return
        if (publication.favourite) {
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_REMOVE_SAVED, Analytics.Screen.READER)
            changeFavoriteOnRemote(false)
        } else if (publication.finished) {
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_REMOVE_SAVED, Analytics.Screen.READER)
            removeFromFinished()
        } else {
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_SAVE, Analytics.Screen.READER)
            // The order of these options fixes the indices handleFavoriteSelect expects: 0 saves
            // to favourites and 1 marks the book as finished.
            val options = arrayOf(ctx.getString(R.string.save_to_favourite_list_option),
                ctx.getString(R.string.final_scene_similar_read))
            val title = ctx.getString(R.string.save_list_options_alert_title)
            DialogUtils.buildSelectDialog(ctx, options, title, ::handleFavoriteSelect).show()
        }
    }

    internal fun handleFavoriteSelect(which: Int) {
        // Any index other than 0 or 1 is ignored.
        when (which) {
            0 -> {
                AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.SELECT_SAVE, Analytics.Screen.READER)
                changeFavoriteOnRemote(true)
            }
            1 -> {
                AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.SELECT_FINISHED, Analytics.Screen.READER)
                addToFinished()
            }
        }
    }

    private fun addToFinished() {
        // Optimistic update: the previous finished flag is remembered and the new state is shown
        // at once. If publicationDetails is not loaded, currentFinished stays false and the later
        // rollback finds nothing to change.
        var currentFinished = false
        publicationDetails.get()?.let {
            currentFinished = it.finished
            publicationDetails.set(it.createCopy(finished = true))
        }
        compositeDisposable.add(apiClient.execute(baseApiRepository.addFinishedBook(uuid), object : SubscribeHandler<Response<GeneralResponse>>() {
            override fun onResponse(response: Response<GeneralResponse>) {
                super.onResponse(response)
                // The state is rolled back on an HTTP error status, on a body whose isSuccess is
                // false, or on a transport error. A successful status with a null body keeps the
                // optimistic state.
                if (response.isSuccessful) {
                    val generalResponse = response.body()
                    if (generalResponse != null && !generalResponse.isSuccess) {
                        rollbackFinishedStateOnError(currentFinished)
                    }
                } else {
                    rollbackFinishedStateOnError(currentFinished)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                handleError(throwable)
                rollbackFinishedStateOnError(currentFinished)
            }
        }))
    }

    private fun removeFromFinished() {
        // Same optimistic pattern as addToFinished, except that finished is cleared instead of
        // set.
        var currentFinished = true
        publicationDetails.get()?.let {
            currentFinished = it.finished
            publicationDetails.set(it.createCopy(finished = false))
        }
        compositeDisposable.add(apiClient.execute(baseApiRepository.removeFinishedBook(uuid), object : SubscribeHandler<Response<GeneralResponse>>() {
            override fun onResponse(response: Response<GeneralResponse>) {
                super.onResponse(response)
                if (response.isSuccessful) {
                    val generalResponse = response.body()
                    if (generalResponse != null && !generalResponse.isSuccess) {
                        rollbackFinishedStateOnError(currentFinished)
                    }
                } else {
                    rollbackFinishedStateOnError(currentFinished)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                handleError(throwable)
                rollbackFinishedStateOnError(currentFinished)
            }
        }))
    }

    /**
     * Writes a copy rather than changing the existing BookInfo, because ObservableField.set only
     * notifies observers when given a different object.
     */
    private fun rollbackFinishedStateOnError(currentFinished: Boolean) {
        publicationDetails.get()?.let {
            publicationDetails.set(it.createCopy(finished = currentFinished))
        }
    }

    private fun changeFavoriteOnRemote(addToFavorites: Boolean) {
        // state picks the subscription operation for the request. The UI copy is flipped before
        // the call is made.
        val state = if (addToFavorites) BookProcessState.ADD_TO_SUBSCRIPTION else BookProcessState.REMOVE_FROM_SUBSCRIPTION
        publicationDetails.get()?.let {
            publicationDetails.set(it.createCopy(favourite = addToFavorites))
        }
        viewModelScope.launch {
            when (val result = baseApiRepository.changeFavouriteState(uuid, state)) {
                is ApiResult.Success -> {
                    result.data?.let {
                        if (!it.isSuccess) {
                            // The rollback sets the opposite of the requested state, which assumes
                            // the flag held that opposite before. onFavoriteClick only asks to
                            // remove a favourite and only offers adding for a non-favourite, so
                            // this holds on that path. A success with null data keeps the new
                            // state.
                            rollbackFavouriteStateOnError(!addToFavorites)
                        }
                    }
                }
                is ApiResult.Error -> rollbackFavouriteStateOnError(!addToFavorites)
            }
        }
    }

    private fun rollbackFavouriteStateOnError(currentFavourite: Boolean) {
        publicationDetails.get()?.let {
            publicationDetails.set(it.createCopy(favourite = currentFavourite))
        }
    }

    //endregion
    //region Cap

    private fun startCheckConsumedJob(pageNumber: Int, consumedCharacters: Int) {
        // Example: page 3 opens and is posted at once as the first check. The reader turns to page
        // 4 and stays 4 s, so page 4 is posted. The reader turns to page 5 and leaves after 2 s,
        // so the check for page 5 is cancelled and page 5 is not recorded.
        consumeCheckJob = viewModelScope.launch {
            if (isFirstConsumeCheck) {
                isFirstConsumeCheck = false
            } else {
                delay(CHECK_CONSUMPTION_DELAY)
            }

            // Pages that report zero or negative characters are neither posted nor recorded, so
            // they are checked again on the next visit.
            if (consumedCharacters > 0) {
                consumptionCheckedPages.add(pageNumber)
                consumeProgress.postValue(consumedCharacters)
            }
        }
    }

    //endregion

    //region TTS related
    fun updateTTSState() {
        // The first call starts playback with true, and each later call flips the last value.
        // postValue is asynchronous, so playTTS.value still holds the old value until the main
        // thread applies the post.
        if (playTTS.value == null) {
            playTTS.postValue(true)
        } else {
            playTTS.value?.let {
                playTTS.postValue(!it)
            }
        }

        // The UI flag is flipped synchronously, so it can briefly differ from playTTS.
        updateTextToSpeechUIState.get()?.let {
            updateTextToSpeechUIState.set(!it)
        }
    }
    //endregion

    fun indexSpine(message: String, position: Int) {
        // Runs IndexUtils.calculateSpine with the same message on every spine of the web page at
        // position. Does nothing before the book is loaded.
        book.value?.let {
            it.webPages[position].spines.forEach { spine ->
                IndexUtils.calculateSpine(spine, message)
            }
        }
    }

    fun goTo(progress: Int) {
        book.value?.let { goTo(ReadUtils.createPosition(progress, it)) }
    }

    fun goTo(position: Position) {
        // Equal positions are ignored, so repeated calls with the same target post nothing. The
        // comparison uses the last applied value, not one still pending in postValue.
        if (this.position.value != position) {
            this.position.postValue(position)
            AppServices.get(LoggingManagerApi::class.java)?.debug("JUMPING", "goto() $position")
            // ended is true only when the position is on the last web page, indexing is done and
            // bookPage has reached totalPages. Example: with 10 web pages, webIndex 9, totalPages
            // 250 and bookPage 250, ended is true. With no book, the size check fails and ended is
            // false.
            ended.set(book.value?.webPages?.size == position.webIndex + 1 && indexed.get() == true && position.bookPage >= (book.value?.totalPages ?: Int.MAX_VALUE))
        }
    }

    fun goTo(spineIndex: Int, position: Int) {
        book.value?.let {
            // Here spineIndex and position mean the web page index and the page within it;
            // recalculateTotal passes webIndex and webPage into them.
            goTo(ReadUtils.createPosition(it, spineIndex, position))
        }
    }

    fun goTo(spineIndex: Int, rangy: String) {
        book.value?.let {
            // Goes to page 0 with a rangy string. The rangy travels in the Position and also
            // counts in goTo's equality check.
            goTo(ReadUtils.createPosition(it, spineIndex, 0, rangy))
        }
    }

    fun addHighlight(html: String, spine: Spine) {
        // Does nothing until loadHighlights has posted a list, which it does even when loading
        // fails.
        highlights.value?.let {
            // oldRangy maps every existing highlight through OldRangyExtractor and joins the
            // results with "|".
            val oldRangy = it.joinToString(
                separator = "|",
                prefix = "",
                postfix = "",
                transform = OldRangyExtractor
            )
            val entity = HighlightsManager.createHighlight(html, uuid, spine.index, spine.href, oldRangy)
            // The in-memory list is updated only after the database write below succeeds.
            try {
                // The DAO call runs on the calling thread. A SQLException is only printed and
                // leaves highlights untouched.
                DatabaseHelper.getInstance().highlightEntityDao.createOrUpdate(entity)
                it.add(entity)
                highlights.postValue(it)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

    fun removeHighlight(id: String) {
        highlights.value?.let {
            // Matches by substring, so the first highlight whose highlightId contains id is
            // deleted, even if several would match.
            val matchingHighlight = it.firstOrNull { highlight -> highlight.highlightId.contains(id) }
            if (matchingHighlight != null) {
                try {
                    DatabaseHelper.getInstance().highlightEntityDao.delete(matchingHighlight)
                    it.remove(matchingHighlight)
                    highlights.postValue(it)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun recalculateTotal() {
        position.value?.let {
            // Rebuilds the position from webIndex and webPage only. bookPage then comes from
            // ReadUtils.createPosition and rangy is dropped, and the result is posted only if it
            // differs from the current position.
            goTo(it.webIndex, it.webPage)
        }
    }

    fun retrieveCurrentPageTTS(): List<String> {
        book.value?.let {
            position.value?.let { pos ->
                val page = it.webPages[pos.webIndex]
                // A web page with no computed pages yields an empty list, the same as having no
                // book or no position.
                if (page.pageCount > 0) {
                    return it.getPageTTS(page.spines)
                }
            }
        }
        return emptyList()
    }

    fun navigateToUrl(url: String) {
        book.value?.let { book ->
            book.webPages?.firstOrNull {
                url.contains(it.href)
            }?.let {
                it.spines.forEach { spine ->
                    if (url.contains("#")) {
                        // dropLastWhile removes trailing empty pieces, so "ch1.html#sec#" still
                        // yields "sec" as the fragment.
                        val parts = url.split("#").dropLastWhile { it.isEmpty() }
                        val subChapterId = spine.getSubChapterSaxoId(parts.toTypedArray().last())
                        // When getPage returns null, page 0 of that web page is used.
                        val subchapter = spine.paragraphPageReader.getPage(subChapterId) ?: 0
                        // goTo runs once for each spine of the matched page, and every call
                        // targets that page's index.
                        goTo(it.index, subchapter)
                    } else {
                        goTo(it.index, 0)
                    }
                }
            }
        }
    }

    fun killPlayer() {
        killPlayer.postValue(true)
    }

    fun showNextPageOnSmilEnd() {
        // Fixed-layout books advance by web page and reflowable books advance by book page.
        val nextPosition = if (isFixedEpub()) position.value?.webIndex!! + 1 else position.value?.bookPage?.plus(1)
        nextPosition?.let {
            // Both kinds are compared against totalPages. Example: with totalPages 120 and
            // bookPage 119 the next value is 120, which is not below 120, so the end branch runs.
            if (it < (book.value?.totalPages ?: Int.MAX_VALUE)) {
                if (isFixedEpub()) goTo(it, 0) else goTo(it)
            } else {
                // The end dialog shows only if goTo has already marked the book ended.
                // updateTTSState then flips the TTS state.
                if (ended.get() == true) {
                    showEndBookDialog.postValue(true)
                }
                updateTTSState()
            }
        }
    }

    fun getTextColorBasedOnTheme(ctx: Context, isSelected: Boolean = false): Int {
        return  if (isSelected) {
            ContextCompat.getColor(ctx, R.color.saxoRed)
        } else {
            ContextCompat.getColor(ctx, if (ConfigCache.getInstance().colorMode == ColorMode.NIGHT) R.color.saxoBlack20 else R.color.saxoBlack)
        }
    }

    fun initEpubActionFragmentItems(ctx: Context) {
        // Null until the book is loaded; it is passed to the TTS item.
        val publicationLanguageId = book.value?.let { getFlagResIdByLanguageCode(it.book.publicationLanguage) }
        val list = mutableListOf<EpubAction>()

        // The settings item must stay first, because for fixed-layout books the final list drops
        // the first item.
        val settingsAction = EpubAction.EpubActionOneLine("Settings", R.drawable.vector_settings_black, getTextColorBasedOnTheme(ctx), R.string.menu_settings) { viewModel, _ ->
            viewModel.showSettings.postValue(Any())
        }
        list.add(settingsAction)

        val ttsAction = EpubAction.EpubActionOneLine("TTS", R.drawable.ic_record_voice_over_24px, getTextColorBasedOnTheme(ctx), R.string.read_aloud, publicationLanguageId, TtsToggleAction)
        list.add(ttsAction)

        // The review and favourite items are coloured as selected when hasReview or isFavourite is
        // true, using the state at the time this method runs. The method must be called again to
        // show later changes.
        val reviewAction = EpubAction.EpubActionOneLine("AddReview", R.drawable.ic_star_filled, getTextColorBasedOnTheme(ctx, hasReview()), if (hasReview()) R.string.detail_review_reviewed_button_title else R.string.detail_review_not_reviewed_button_title) { viewModel, context ->
            viewModel.onRateClick(context)
        }
        list.add(reviewAction)

        val icResource = if (isFavourite()) R.drawable.ic_library_add_check_24px else R.drawable.ic_library_add_black_24px
        val resTitle = if (isFavourite()) R.string.detail_favourite_added_button_title else R.string.detail_favourite_not_added_button_title
        val favouritesAction = EpubAction.EpubActionOneLine("AddToFavourites", icResource, getTextColorBasedOnTheme(ctx, isFavourite()), resTitle) { viewModel, context ->
            viewModel.onFavoriteClick(context)
        }
        list.add(favouritesAction)

        val isAllowEdgeClick = ConfigCache.getInstance().allowEdgeClick
        val edgeClickAction = EpubAction.EpubActionSwitch("EnableDisableEdgeClick", isAllowEdgeClick, getTextColorBasedOnTheme(ctx), R.string.reader_enable_disable_edge_click_title, R.string.reader_enable_disable_edge_click) { _, _ ->
            ConfigCache.getInstance().toggleAllowEdgeClick()
            updateEdgeClickUIState.postValue(Any())
        }
        list.add(edgeClickAction)

        val isInvertVolumeKeysDirectionEnabled = ConfigCache.getInstance().invertVolumeKeysDirection
        val volumeAction = EpubAction.EpubActionSwitch("ChangeVolumeButtonsDirection", isInvertVolumeKeysDirectionEnabled, getTextColorBasedOnTheme(ctx), R.string.reader_change_volume_keys_direction_title, R.string.reader_change_volume_keys_direction) { _, _ ->
            ConfigCache.getInstance().toggleVolumeKeysDirection()
            updateVolumeKeysDirectionUIState.postValue(Any())
        }
        list.add(volumeAction)

        // The debug-info switch is added only when DeviceInfoApi reports a debug build.
        if (AppServices.get(DeviceInfoApi::class.java).isDebug()) {
            val isDebugEnabled = ConfigCache.getInstance().displayDebugInfo
            val debugAction = EpubAction.EpubActionSwitch("ShowDebugDetailsInfo", isDebugEnabled, getTextColorBasedOnTheme(ctx), R.string.reader_debug_info_title, R.string.reader_debug_info) { _, _ ->
                ConfigCache.getInstance().toggleDisplayDebugInfo()
                updateDebugInfoUIState.postValue(Unit)
            }
            list.add(debugAction)
        }

        // drop(1) removes the settings item for fixed-layout books.
        epubActionItems.postValue(if (isFixedEpub()) list.drop(1) else list)
    }

    internal fun displayNoTTSLanguageDialog() {
        showNoTTSLanguageDialog.executePost()
    }

    private fun isFavourite(): Boolean {
        return publicationDetails.get()?.let {
            // A finished book counts as saved too. This matches onFavoriteClick, which offers
            // removal for either flag.
            it.favourite || it.finished
        } ?: false
    }

    private fun hasReview(): Boolean {
        return userReviewLD.value?.let {
            // A review with a score of 0 counts as no review.
            it.score != 0
        } ?: false
    }

    fun settingsChanged() {
        isSettingsChanged.postValue(true)
    }

    fun onError(message: String) {
        errorMessage.postValue(message)
    }

    fun isFixedEpub(): Boolean {
        return book.value?.isFixedEpub ?: false
    }

    fun updateConsumedCharacters(pageNumber: Int, consumedCharacters: Int) {
        viewModelScope.launch {
            // Owned books and books with the cap disabled skip all consumption tracking.
            if (isOwnedBook || !isStreamingCapEnabled) {
                return@launch
            }
            // Cancelling first means that turning the page before CHECK_CONSUMPTION_DELAY has
            // passed throws away the previous page's pending report.
            consumeCheckJob?.cancel()
            // Pages already reported are skipped for the rest of this ViewModel's life.
            if (consumptionCheckedPages.contains(pageNumber)) {
                Log.d("ReaderViewModel", "Discarding consumption for page: $pageNumber")
            } else {
                Log.d("ReaderViewModel", "Checking consumption for page: $pageNumber")
                startCheckConsumedJob(pageNumber, consumedCharacters)
            }
        }
    }

    fun handleConsumeWorkerResult(data: WorkInfo) {
        // Only a successful worker result posts the cap range. Failures are passed to
        // ConsumeWorkerFailureLogger.
        data.process(onSuccess = {
            syncCapInfo.postValue(it.hitRange())
        }, onError = ConsumeWorkerFailureLogger)
    }

    fun updatePageInfo() {
        // Nothing is computed until indexing has finished.
        if (indexed.get() == false) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            book.value?.let { book ->
                position.value?.let { position ->
                    if (book.totalPages > 0) {
                        val pages = book.webPages.size
                        // Positions outside book.webPages are ignored rather than posted.
                        if (position.webIndex < 0 || position.webIndex >= pages) {
                            return@let
                        }
                        val spine = book.webPages[position.webIndex].spines[0]
                        val chapterCurrent = position.webPage
                        val bookCurrent = position.bookPage
                        // Example: a spine pageCount of 12 and a webPage of 3 give 9 pages left in
                        // the chapter.
                        val chapterLeft = spine.pageCount - chapterCurrent
                        val bookTotal = book.totalPages
                        updatePageInfo.postValue(Triple(bookTotal, bookCurrent, chapterLeft))
                        // The chapter title comes from the page-count walk in getSpineByBookPage,
                        // not from webIndex.
                        getSpineByBookPage(bookCurrent)?.let { spine ->
                            updateChapterTitle.postValue(spine.title)
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the spines in order with a running page counter and returns the spine whose range
     * (counter, counter + pageCount] contains page. Example: with page counts 5 and 8, page 5
     * returns the first spine and page 7 the second. Page 0 and pages beyond the total both return
     * the first spine of the last web page. Returns null only when there is no book.
     */
    private fun getSpineByBookPage(page: Int): Spine? {
        book.value?.let { book ->
            if (page == 0) {
                return book.webPages[book.webPages.size - 1].spines[0]
            }
            var counter = 0
            book.webPages.forEach { webPage ->
                webPage.spines.forEach { spine ->
                    if (counter < page && counter + spine.pageCount >= page) {
                        return spine
                    }
                    counter += spine.pageCount
                }
            }
            return book.webPages[book.webPages.size - 1].spines[0]
        }
        return null
    }

    /**
     * Debounce example: three page turns within half a second start three jobs. The first two are
     * cancelled, and only the last one saves, CHECK_POSITION_DELAY after it started.
     */
    fun checkSyncPosition(publication: Publication) {
        checkSyncPositionJob?.cancel(CancellationException("Cancel on re-run."))
        checkSyncPositionJob = viewModelScope.launch(Dispatchers.IO) {
            delay(CHECK_POSITION_DELAY)
            syncPosition(publication)
        }
    }

    private fun syncPosition(publication: Publication) {
        position.value?.let {
            book.value?.let { book ->
                val spine = book.getFirstSpine(it.webIndex) ?: return@syncPosition
                    if (spine.pageCount == 0) {
                        return@syncPosition
                    }
                    // Writes the current page into the shared spine before the character position
                    // is computed from that same spine. The same value is saved locally below.
                    spine.startPage = it.webPage
                    val epubFile = ReaderUtil.guessFileName(spine.href, null, null)
                    val epubIndex = book.getCenteredCharPositionOnPage(spine)
                    val totalChars = book.totalCharsCount
                    // Example: epubIndex 200, charsCountFromEnd 800 and totalChars 10000 give a
                    // fraction of 0.1. A book with no counted characters reports 0.
                    val fraction = if (totalChars == 0.0) 0.0 else (epubIndex + spine.charsCountFromEnd) / totalChars
                    val updatedPublication = CommonPublicationModel.newBuilder(publication)
                        .setLastModified(SaxoLibUtils.currentTimeInUTCMicro())
                        .setEpubFile(epubFile)
                        .setEpubIndex(epubIndex.toLong())
                        .setFraction(fraction)
                        .build() as Publication
                    // The position is saved locally every time, while the remote save below is
                    // skipped for local epubs. Reading time is also incremented and a sticky
                    // progress event is posted.
                    savePositionLocally.postValue(Triple(spine.index, spine.startPage, updatedPublication))
                    InAppReviewManager.incrementReadingTime()
                    EventBus.getDefault().postSticky(EbookProgressChanged(fraction.toFloat()))
                    if (!updatedPublication.isLocalEpub()) savePositionOnRemote.postValue(updatedPublication)
            }
        }
    }

    fun checkPageInfoRunning(): Boolean {
        return checkUpdatePageInfoJob?.isActive ?: false
    }

    fun startCheckPageInfoJob() {
        checkUpdatePageInfoJob?.cancel()
        checkUpdatePageInfoJob = viewModelScope.launch(Dispatchers.IO) {
            // Waits ten seconds after the last call before refreshing page info and hiding the
            // seek-back button. Each new call restarts the wait.
            delay(10 * 1000)
            updatePageInfo()
            hideSeekBackButton.postValue(Unit)
        }
    }

    fun onLifecycleStop(uuid: String) {
        // The event is sticky, so a subscriber registered after the reader stops still receives
        // the last stop event.
        EventBus.getDefault().postSticky(BookReadingStopped(uuid))
    }

    fun addUserReview(uuid: String, rate: Int, text: String?, onSuccess: () -> Unit) {
        // The failure callback is empty, so errors reach the caller only through whatever
        // sendNewReview does itself.
        sendNewReview(uuid, rate, text, onSuccess, {})
    }

    fun setTTSLanguageAvailable(value: Boolean) {
        ttsLanguageAvailable.postValue(value)
    }
}
