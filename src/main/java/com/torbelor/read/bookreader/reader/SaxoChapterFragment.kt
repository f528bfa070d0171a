package com.torbelor.read.bookreader.reader

import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager

import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.databinding.SaxoPageFragmentBinding
import com.torbelor.read.bookreader.util.ClipTimeUtil
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.util.ResourceUtils
import com.torbelor.read.bookreader.viewmodel.ChapterViewModel
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.parser.model.Spine

import java.io.FileInputStream
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class SaxoChapterFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through ?., so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: SaxoPageFragmentBinding? = null

    /**
     * Set in handleBookReceived. It stays null until a book arrives, and stays unchanged when the
     * chapter index is beyond the book's pages.
     */
    var webPage: SaxoWebPage? = null
    private val bookViewModel: ReaderViewModel by activityViewModels()
    private val chapterViewModel by viewModels<ChapterViewModel>()

    /**
     * Created in playSmil and reused across files via reset in the completion listener. It is
     * reset, released and nulled in releaseSmilPlayer.
     */
    private var mp: MediaPlayer? = null
    /**
     * Millisecond window of the next SMIL entry. Once the player position falls inside [start,
     * end], the polling task moves the highlight forward.
     */
    private var nextSmilClipStart: Long = 0
    private var nextSmilClipEnd: Long = 0
    /**
     * Index into webPage.smil of the entry currently highlighted. It is reset to 0 on release and
     * pushed one past the last entry when the final file completes.
     */
    private var currentSmilPlaying: Int = 0
    private var startSmilClip: Long = 0
    /**
     * Recreated on every startPlayer call. It is cancelled when a file completes with more entries
     * left, and in releaseSmilPlayer.
     */
    private lateinit var playerTimer: Timer
    private var isPlaying: Boolean = false
    /**
     * Set before changePageTimerTask is cancelled, so a task that is already running skips
     * showNextPageOnSmilEnd.
     */
    private var isChangePagerTimerCanceled = false
    private var changePageTimerTask: TimerTask? = null
    /**
     * Set by the JavaScript initiated() call. Position changes call showPage only after it is set.
     */
    private var initiated: Boolean = false
    /**
     * Stops playSmil from being re-entered while a player is being prepared. It is cleared in
     * startPlayer and on every failure path.
     */
    private var isInitializing: Boolean = false
    var loaded = false
    var size = 0
    /**
     * Set from calculateNumberOfWebPages and used to skip the timed page turn on the last chapter.
     * The -1 values match no real index until a book and a position arrive.
     */
    private var spinesCountInBook: Int = -1
    private var currentSpineIndexInBook: Int = -1
    /**
     * Set by releaseSmilPlayer so the polling task stops highlighting. startPlayer clears it when
     * a new player starts.
     */
    private var isShuttingDown: Boolean = false
    /**
     * Mirrors ReaderViewModel.isSettingsChanged. It makes showPage reposition the pager even when
     * the pager is already on the target page, and it is cleared after that reposition.
     */
    private var isSettingsChanged = false;

    /**
     * Element id of the latest highlight. handlePlayMediaOverlay removes it whenever the play
     * state is re-evaluated.
     */
    private var lastSmilHighlight: String = ""

    /**
     * Number of SMIL entries on this page. Zero means no audio: playSmil turns the page after a
     * delay instead.
     */
    private var spineSmilCount: Int = 0

    val currentPage: Int
        get() = binding?.webViewPager?.currentItem ?: 0

    @JavascriptInterface
    fun setHorizontalPageCount(horizontalPageCount: Int, scrollWidth: Int) {
        activity?.let { activity ->
            activity.runOnUiThread {
                chapterViewModel.pageCount = horizontalPageCount

                // The adapter count is set before notifyDataSetChanged so the pager sees the new
                // number of pages.
                binding?.webViewPager?.setAdapterPageCount(horizontalPageCount)
                binding?.webViewPager?.adapter?.notifyDataSetChanged()

                chapterViewModel.pageCssWidthPx = scrollWidth
                    .toFloat() / horizontalPageCount * activity.resources.displayMetrics.density
                // Runs after pageCount is known, so a position that was posted before layout can
                // be replayed.
                sendPosition()
            }
        }
    }

    @JavascriptInterface
    fun setScrollWidthHeight(scrollWidth: Int, scrollHeight: Int) {
        binding?.webViewWrapper?.let { view ->
            if (scrollHeight > scrollWidth) {
                if (scrollHeight > 0) {
                    // Here we fix the size of the web view for all fixed layout books
                    activity?.let { activity ->
                        activity.runOnUiThread {
                            val book = bookViewModel.book.value

                            if (book?.isFixedEpub == true) {
                                // Different scaling for landscape and portrait mode
                                if (bookViewModel.book.value?.landscape == true) {
                                    val metrics = activity.resources.displayMetrics
                                    // Integer percent scale that fits the content height to the
                                    // screen. Example: heightPixels 2000 and scrollHeight 1000
                                    // give 200. With scrollWidth 700, widthAfterScale is 1400, and
                                    // a 3000 px wide view gets margin (3000 - 2800) / 2 = 100.
                                    val heightScreen = metrics.heightPixels * 100 / scrollHeight
                                    val widthAfterScale = scrollWidth * heightScreen / 100
                                    val margin = (view.width - widthAfterScale * 2) / 2
                                    view.fitFixedHeight(heightScreen, abs(margin))
                                } else {
                                    // Content is scaled to the screen width, and the leftover
                                    // height is split above and below. Example: widthPixels 1080
                                    // and scrollWidth 540 give scale 2. A scrollHeight of 700
                                    // becomes 1400, so an 1800 px view gets vMargin 200.
                                    val scaleFactor =
                                        activity.resources.displayMetrics.widthPixels.toFloat() / scrollWidth
                                    val newHeight: Float = scrollHeight.toFloat() * scaleFactor
                                    val vMargin = abs((view.height - newHeight) / 2).toInt()

                                    view.setVerticalMargins(vMargin)
                                }
                            }
                        }
                    }
                }
            } else {
                val portrait = bookViewModel.book.value?.landscape == false
                if (portrait) {
                    activity?.let { activity ->
                        activity.runOnUiThread {
                            // get the scale used at rendering
                            val scaleFactor =
                                activity.resources.displayMetrics.widthPixels.toFloat() / scrollWidth
                            val newHeight: Float = scrollHeight.toFloat() * scaleFactor
                            val vMargin = abs((view.height - newHeight) / 2).toInt()

                            view.setVerticalMargins(vMargin)
                        }
                    }
                } else {
                    view.fitted = true
                }
            }
        }
    }

    /**
     * Re-posts the current position while this chapter has no pages yet
     */
    private fun sendPosition() {
        // Re-posting the same value makes every position observer run again, so this chapter can
        // scroll once it has pages. A null webPage never matches 0, so nothing is posted before
        // the book arrives.
        if (webPage?.pageCount == 0 &&
            bookViewModel.position.value?.webIndex == chapterViewModel.index &&
            bookViewModel.position.value?.webPage == 0
        ) {
            bookViewModel.position.postValue(bookViewModel.position.value)
        }
    }

    /**
     * Called from JS
     */
    @JavascriptInterface
    fun initiated() {
        // Chapters before the current one jump to their last page and chapters after it jump to
        // their first, so swiping into a neighbour shows the adjacent page. With a null position,
        // nothing moves.
        initiated = true
        activity?.runOnUiThread {
            val position = bookViewModel.position.value
            if (position != null) {
                if (chapterViewModel.index < position.webIndex) {
                    chapterViewModel.scrollToLast.postValue(Any())
                } else if (chapterViewModel.index > position.webIndex) {
                    chapterViewModel.scrollToFirst.postValue(Any())
                } else if (chapterViewModel.index == position.webIndex) {
                    showPage()
                }
            }
        }
    }

    @JavascriptInterface
    fun loaded(loaded: Boolean) {
        if (this.loaded != loaded) {
            if (loaded) {
                hide()
            } else {
                show()
            }
            this.loaded = loaded
        }
    }

    @JavascriptInterface
    fun show() {
        // postValue is used because JavaScript calls arrive off the main thread.
        chapterViewModel.loading.postValue(true)
    }

    @JavascriptInterface
    fun hide() {
        // The loading view stays visible until setScrollWidthHeight has marked the wrapper as
        // fitted.
        if (binding?.webViewWrapper?.fitted == true) {
            chapterViewModel.loading.postValue(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SaxoPageFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * A null book shows the loading view and resets loaded. An index at or past webPages.size
     * returns without touching webPage, so this fragment stays empty. The HTML is loaded only
     * while the fragment is added.
     */
    private fun handleBookReceived(book: SaxoBookWrapper?) {
        if (book != null) {
            // Case when the chapter index is beyond the book's web pages
            val index = chapterViewModel.index
            if (index >= book.webPages.size) {
                return
            }
            // A null landscape value counts as portrait here.
            spinesCountInBook =
                book.calculateNumberOfWebPages(bookViewModel.landscape.get() == true)

            val wp = book.webPages[chapterViewModel.index]
            webPage = wp
            // A page without smil leaves spineSmilCount at its previous value, which is 0
            // initially.
            wp?.smil?.let { spineSmilCount = it.size }

            if (isAdded) {
                setHtml(book)
            }
        } else {
            show()
            loaded = false
        }
    }

    /**
     * Every position change cancels a pending timed page turn, even one in this chapter. When this
     * chapter is current and its page script has initiated, it shows the page and re-evaluates
     * playback; otherwise it stops any audio still playing.
     */
    private fun handleGlobalPositionChange(position: ReaderViewModel.Position) {
        currentSpineIndexInBook = position.webIndex
        isChangePagerTimerCanceled = true
        changePageTimerTask?.cancel()
        if (currentSpineIndexInBook == chapterViewModel.index) {
            if (initiated) {

                val loggingManagerApi = AppServices.get(LoggingManagerApi::class.java)
                loggingManagerApi?.debug(
                    Logger.Category.SaxoBookInfo,
                    "Chapter opened:${chapterViewModel.index}, Page:${position.webPage}"
                )
                showPage()
                // A null playMediaOverlay value counts as false, which releases the player.
                handlePlayMediaOverlay(bookViewModel.playMediaOverlay.value == true)
            }
        } else {
            if (isPlaying) {
                //  stop current player in case it was still active, when moved to new page
                releaseSmilPlayer()
            }
        }
    }

    /**
     * The last highlight is removed in every case. Playback starts only when this chapter is
     * current and no player is preparing or playing. Turning play off releases the player even
     * when it is only prepared and not yet playing.
     */
    private fun handlePlayMediaOverlay(isPlay: Boolean) {
        if (lastSmilHighlight.isNotEmpty()) {
            activity?.runOnUiThread {
                binding?.webViewWrapper?.run {
                    loadUrl("javascript:removeMediaOverlayHighlight('$lastSmilHighlight')")
                }
            }
        }
        if (isPlay) {
            if (currentSpineIndexInBook == chapterViewModel.index) {
                if (!isInitializing && !isPlaying) {
                    isInitializing = true
                    playSmil()
                }
            } else {
                if (isPlaying) {
                    // stop current player in case it was still active, when moved to new page
                    releaseSmilPlayer()
                }
            }
        } else if (isPlaying || mp != null) {
            //  stop the current audio playback
            releaseSmilPlayer()
        }
    }

    /**
     * With no SMIL entries, a one-shot 2500 ms timer asks for the next page, unless this is the
     * last chapter (index == count - 1). Otherwise a fresh player is created and its source
     * loaded.
     */
    private fun playSmil() {
        if (spineSmilCount == 0) {
            isInitializing = false
            // With no smil available, move to the next page after a delay,
            // unless this is the last chapter
            if (chapterViewModel.index != spinesCountInBook - 1) {
                isChangePagerTimerCanceled = false
                val timer = Timer()
                val timerTask = object : TimerTask() {
                    override fun run() {
                        // The flag is checked because cancel can race with a run that has already
                        // started.
                        if (!isChangePagerTimerCanceled) {
                            bookViewModel.showNextPageOnSmilEnd()
                        }
                        // Each task owns its Timer and cancels it after running, so the timer
                        // thread ends.
                        timer.cancel()
                    }

                    // Cancelling the task from handleGlobalPositionChange or releaseSmilPlayer
                    // also stops its Timer thread.
                    override fun cancel(): Boolean {
                        timer.cancel()
                        return super.cancel()
                    }
                }
                timer.schedule(timerTask, 2500)
                changePageTimerTask = timerTask
            }

        } else {
            mp = MediaPlayer()
            createNewSource()
        }
    }

    private fun createNewSource() {
        // The audio file path is built from the book uuid and the audioSrc of the entry at
        // currentSmilPlaying. The !! operators require a loaded book and a page with smil.
        val dataSource = HtmlUtil.getFormattedAudioSrc(
            bookViewModel.book.value!!.uuid,
            webPage!!.smil!![currentSmilPlaying].audioSrc!!
        )

        var fis: FileInputStream
        try {
            // If the file cannot be opened, the state flags are cleared and the view model is told
            // to refresh its TTS state. The player is left as it is.
            fis = FileInputStream(dataSource)
        } catch (e: Exception) {
            bookViewModel.updateTTSState()
            isInitializing = false
            isPlaying = false
            return
        }

        try {
            mp?.setDataSource(fis.fd)
            fis.close()
            mp?.setOnPreparedListener { mediaPlayer -> startPlayer(mediaPlayer) }
            mp?.setOnCompletionListener { mediaPlayer ->
                if (currentSmilPlaying < spineSmilCount - 1) {
                    playerTimer.cancel()
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    isPlaying = false
                    removePreviousHighlight()
                    createNewSource()
                } else if (currentSmilPlaying == spineSmilCount - 1) {
                    // After the last entry (for example index 2 of 3), the index moves to 3. This
                    // lets removePreviousHighlight clear entry 2 before the reader turns the page.
                    currentSmilPlaying += 1
                    removePreviousHighlight()
                    bookViewModel.showNextPageOnSmilEnd()
                }
            }
            // startPlayer runs from the prepared listener once asynchronous preparation is done.
            mp?.prepareAsync()
        } catch (e: Exception) {
            bookViewModel.updateTTSState()
            isInitializing = false
            isPlaying = false
        } finally {
            fis.close()
        }
    }

    /**
     * Holds the same lock as the polling task, so that task sees isShuttingDown before it touches
     * the player again. Does nothing when no player exists and nothing is playing.
     */
    @Synchronized
    private fun releaseSmilPlayer() {
        if (isPlaying || mp != null) {
            isShuttingDown = true
            isChangePagerTimerCanceled = true
            changePageTimerTask?.cancel()
            if (::playerTimer.isInitialized) {
                playerTimer.cancel()
            }
            if (isPlaying) {
                // stop is called only when playback started; reset and release run for any
                // existing player.
                mp?.stop()
            }
            mp?.reset()
            mp?.release()
            mp = null
            // Runs before currentSmilPlaying is reset, since it uses the current index to find the
            // highlight to remove.
            removePreviousHighlight()
            currentSmilPlaying = 0
            startSmilClip = 0
            nextSmilClipStart = 0
            nextSmilClipEnd = 0
            isInitializing = false
            isPlaying = false
        }
    }

    /**
     * On a fresh start, the clip start is read and the current entry highlighted before
     * getNextSmilTime advances the index, and then the player seeks. The polling task then
     * compares the position with the next window every millisecond.
     */
    private fun startPlayer(mediaPlayer: MediaPlayer) {
        isShuttingDown = false
        isInitializing = false
        try {
            if (!isPlaying) {
                // A missing clipBegin keeps the previous start offset.
                startSmilClip = getClipStartTime() ?: startSmilClip
                highlight()
                getNextSmilTime()
                mediaPlayer.start()
                mediaPlayer.seekTo(startSmilClip.toInt())
                isPlaying = true
            }
            playerTimer = Timer()
            playerTimer.scheduleAtFixedRate(object : TimerTask() {

                override fun run() {
                    synchronized(this@SaxoChapterFragment) {
                        if (!isShuttingDown) {
                            val currentTime = mediaPlayer.currentPosition.toLong()
                            if (isPlaying) {
                                // Example: a window of 4000..6500 ms with position 4010 removes
                                // the previous highlight, highlights the new current entry and
                                // loads the following window.
                                if (currentTime >= nextSmilClipStart && currentTime <= nextSmilClipEnd) {
                                    // if we should change highlight
                                    removePreviousHighlight()
                                    highlight()
                                    getNextSmilTime()
                                }
                            }
                        }
                    }
                }
            }, 0, 1)
        } catch (ex: NumberFormatException) {
            bookViewModel.updateTTSState()
            val error = getString(R.string.read_aloud_not_available)
            bookViewModel.onError(error)
            val bookId = bookViewModel.book.value?.uuid
            val loggingManagerApi = AppServices.get(LoggingManagerApi::class.java)
            loggingManagerApi.error(
                Logger.Category.SaxoBookInfo,
                "NumberFormat",
                Throwable("NumberFormatIssue, bookId$bookId")
            )
        }
    }

    /**
     * The highlight shown is the entry just before currentSmilPlaying, because getNextSmilTime
     * advances the index right after each highlight call.
     */
    private fun removePreviousHighlight() {
        // remove previous highlight
        if (currentSmilPlaying - 1 >= 0) {
            val highlight =
                webPage?.smil?.getOrNull(currentSmilPlaying - 1)?.highlightTextSrc?.let {
                    HtmlUtil.getOverlayElementId(highlightTextSrc = it)
                }
            if (highlight != null) {
                activity?.runOnUiThread {
                    binding?.webViewWrapper?.run {
                        loadUrl("javascript:removeMediaOverlayHighlight('$highlight')")
                    }
                }
            }
        }
    }

    /**
     * getCurrentSmilWord gives a pair: the second value becomes the element id, and the first is
     * passed as the second loadUrl argument. Skipped once release has started.
     */
    private fun highlight() {
        if (!isShuttingDown) {
            webPage?.getCurrentSmilWord(currentSmilPlaying)?.let { textPair ->
                val highlight = HtmlUtil.getOverlayElementId(textPair.second)
                lastSmilHighlight = highlight
                activity?.runOnUiThread {
                    binding?.webViewWrapper?.run {
                        loadUrl(
                            "javascript:highlightMediaOverlay('$highlight')",
                            textPair.first
                        )
                    }
                }
            }
        }
    }

    /**
     * At the last entry nothing changes, so the window keeps its previous values.
     */
    private fun getNextSmilTime() {
        if (currentSmilPlaying != spineSmilCount - 1) {
            currentSmilPlaying += 1
            nextSmilClipStart = getClipStartTime() ?: nextSmilClipStart
            nextSmilClipEnd = getClipEndTime() ?: nextSmilClipEnd

            // if the current smil audio end time is NOT bigger than audio start time
            // then assign a max value for the audio end time for the current smil
            if (nextSmilClipEnd <= nextSmilClipStart) {
                // Example: a start of 5000 with an end of 5000, or an end kept from an earlier
                // entry such as 4000, makes the window open-ended so the entry still triggers.
                nextSmilClipEnd = Long.MAX_VALUE
            }
        }
    }

    /**
     * Returns null when the entry or its clipBegin is missing; clipEnd below works the same way.
     */
    private fun getClipStartTime(): Long? {
        val clip = webPage?.smil?.getOrNull(currentSmilPlaying)?.audioClipBegin
        return clip?.let { ClipTimeUtil.parseClipTimeIntoMillis(clipTime = it) }
    }

    private fun getClipEndTime(): Long? {
        val clip = webPage?.smil?.getOrNull(currentSmilPlaying)?.audioClipEnd
        return clip?.let { ClipTimeUtil.parseClipTimeIntoMillis(clipTime = it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // The index is set before the other init calls because their callbacks and observers
        // compare against it. Missing arguments give -1, which matches no webIndex.
        chapterViewModel.index = args?.getInt(BUNDLE_WEB_INDEX) ?: -1
        initChapterViewModel()
        initPager()
        initWebView()
        // Called last, since its observers load HTML into the web view and pager that the earlier
        // calls configure.
        initBookViewModel()
    }

    /**
     * All observers use viewLifecycleOwner, so they stop at onDestroyView while binding is being
     * cleared.
     */
    private fun initBookViewModel() {
        bookViewModel.isSettingsChanged.observe(viewLifecycleOwner) { result ->
            isSettingsChanged = result
        }
        bookViewModel.book.observe(viewLifecycleOwner) { book ->
            handleBookReceived(book)
        }
        bookViewModel.position.observe(viewLifecycleOwner) { position ->
            handleGlobalPositionChange(position)
        }
        bookViewModel.playMediaOverlay.observe(viewLifecycleOwner) { isPlay ->
            handlePlayMediaOverlay(isPlay)
        }
        bookViewModel.colorScheme.observe(viewLifecycleOwner) { colorScheme ->
            binding?.webViewWrapper?.loadUrl("javascript:changeColorMode('${colorScheme.name.lowercase()}')")
            binding?.webViewWrapper?.setBackgroundColor(
                ResourceUtils.getColorByName(
                    requireContext(),
                    colorScheme.color
                )
            )
            binding?.loadingView?.setBackgroundColor(
                ResourceUtils.getColorByName(
                    requireContext(),
                    colorScheme.color
                )
            )
        }
        // Any change to the highlight list reloads all highlights for this chapter's spines.
        bookViewModel.highlights.observe(viewLifecycleOwner) {
            activity?.runOnUiThread {
                loadHighlights()
            }
        }
        bookViewModel.killPlayer.observe(viewLifecycleOwner) {
            // Any killPlayer emission releases the player unconditionally.
            releaseSmilPlayer()
        }
    }

    private fun initChapterViewModel() {
        // Routes chapterViewModel callbacks into this fragment and shares the view model with the
        // pager and the web view.
        chapterViewModel.webViewScrolled = {
            webViewScrolled()
        }
        chapterViewModel.scrollToX = {
            scrollToX(it)
        }
        chapterViewModel.onMotionEvent = {
            onMotionEvent(it)
        }
        binding?.webViewPager?.chapterViewModel = chapterViewModel
        binding?.webViewWrapper?.chapterViewModel = chapterViewModel
        chapterViewModel.scrollToFirst.observe(viewLifecycleOwner) {
            binding?.webViewWrapper?.scrollToFirst()
        }
        chapterViewModel.scrollToLast.observe(viewLifecycleOwner) {
            binding?.webViewWrapper?.scrollToLast()
        }
        chapterViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding?.loadingView?.show()
            } else {
                binding?.loadingView?.hide()
            }
        }
    }

    fun scrollToX(scrollX: Int) {
        binding?.webViewWrapper?.scrollToX(scrollX)
    }

    /**
     * Forwards touch events from the web view to the pager. Exceptions are logged rather than
     * thrown.
     */
    fun onMotionEvent(event: MotionEvent) {
        try {
            binding?.webViewPager?.dispatchTouchEvent(event)
        } catch (e: Exception) {
            AppServices.get(LoggingManagerApi::class.java)
                .error(e)
        }
    }

    fun webViewScrolled() {
        loaded(true)
    }

    /**
     * A stored rangy jumps to that highlight through JavaScript. Otherwise the pager moves to
     * position.webPage and scrolls. When the pager is already there and no settings changed, the
     * page is only marked loaded.
     */
    private fun showPage() {

        val position = bookViewModel.position.value
        if (position?.rangy != null) {
            activity?.runOnUiThread {
                val webWrapper = binding?.webViewWrapper

                webWrapper?.loadUrl("javascript:goToHighlight('${position.rangy}')")
            }
        } else {
            val position = bookViewModel.position.value ?: return
            val webViewPager = binding?.webViewPager ?: return

            // same page, no scrolling needed
            if (position.webPage == webViewPager.currentItem && !isSettingsChanged) {
                loaded(true)
            } else {
                webViewPager.currentItem = position.webPage
                scrollToPage(position.webPage)
                isSettingsChanged = false
            }
        }
    }

    /**
     * The first and last pages use dedicated scrolls, and middle pages scroll by pixels. Example:
     * with pageCount 5, page 4 gives 5 - 4 == 1, so it scrolls to the last page, while page 2 uses
     * scrollPixelsForPage(2).
     */
    private fun scrollToPage(page: Int) {
        if (page == 0) {
            chapterViewModel.scrollToFirst.postValue(Any())
        } else if ((webPage?.pageCount ?: 0) - page == 1) {
            chapterViewModel.scrollToLast.postValue(Any())
        } else {
            scrollToX(chapterViewModel.scrollPixelsForPage(page))
        }
    }

    /**
     * Fixed-layout books switch the pager mode before loading. A null webPage skips the load.
     */
    private fun setHtml(book: SaxoBookWrapper) {

        activity?.runOnUiThread {
            val fixedLayout = book.isFixedEpub

            val webWrapper =
                binding?.webViewWrapper
            if (fixedLayout) {
                binding?.webViewPager?.setFixedLayout()
            }
            webPage?.let {
                webWrapper?.load(
                    book.baseURLPath,
                    book.basePath,
                    book.landscape,
                    it
                )
            }
        }
    }

    /**
     * Console lines carry source, line and chapter index. Alerts are confirmed at once so no
     * dialog appears, and progress is ignored.
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            super.onConsoleMessage(cm)
            val message = cm.message() + " [" + cm.sourceId() + ":" + cm.lineNumber() + "]"
            return SaxoWebView.onWebViewConsoleMessage(
                cm,
                "WebViewConsole",
                "$message SPINE: ${chapterViewModel.index}"
            )
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, progress: Int) {}
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        // After each page load, compatibility mode and text direction are set up and the stored
        // highlights are applied again.
        override fun onPageFinished(view: WebView, url: String) {
            binding?.webViewWrapper?.run {
                loadUrl("javascript:checkCompatMode()")
                loadUrl("javascript:initHorizontalDirection(${bookViewModel.isFixedEpub()})")
            }

            activity?.runOnUiThread {
                loadHighlights()
            }
        }

        // Every link navigation is handed to the view model. Returning true stops the WebView from
        // loading it itself.
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url != null) bookViewModel.navigateToUrl(url)
            return true
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val url = request.url
            val path = url.path
            // Sub-resource requests for favicon.ico get an empty PNG response. Everything else
            // returns null and loads normally.
            if (!request.isForMainFrame && path != null) {
                if (path.endsWith("/favicon.ico")) {
                    try {
                        return WebResourceResponse("image/png", null, null)
                    } catch (e: Exception) {
                        Log.e(LOG_TAG, "shouldInterceptRequest failed", e)
                    }
                }
            }
            return null
        }
    }

    private fun initWebView() {
        binding?.webViewWrapper?.run {
            // The same object is registered under two names, so scripts using either name reach
            // these methods. The pager is exposed as well.
            addJavascriptInterface(this@SaxoChapterFragment, "FolioPageFragment")
            addJavascriptInterface(this@SaxoChapterFragment, "LoadingView")
            binding?.webViewPager?.let { addJavascriptInterface(it, "WebViewPager") }
            addWebViewJavascriptInterface()
            webChromeClient = this@SaxoChapterFragment.webChromeClient
            webViewClient = this@SaxoChapterFragment.webViewClient

            // The same horizontal margin pads both the wrapper and the pager.
            val margin = ConfigCache.getInstance().getHorizontalMarginPx(requireContext())
            setPadding(margin, 0, margin, 0)
            binding?.webViewPager?.setPadding(margin, 0, margin, 0)
        }
    }

    private fun initPager() {
        val webViewPager = binding?.webViewPager
        webViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                positionWebView: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // setting the current page of the webview
            // when scrolling the pager
            override fun onPageSelected(position: Int) {
                // Swipes update the global position only while this chapter is current, so page
                // changes in a chapter that is not current do not move the reader.
                val pos = bookViewModel.position.value ?: return
                if (pos.webIndex == chapterViewModel.index) {
                    bookViewModel.goTo(
                        chapterViewModel.index,
                        position
                    )
                }
            }
        })
    }

    private fun loadHighlights() {
        val page = webPage ?: return
        // A web page holds one or two spines. The second spine's highlights are sent with 1
        // instead of 0. first() requires at least one spine.
        loadSpineHighlights(page.spines.first(), true)
        if (page.spines.size == 2) {
            loadSpineHighlights(page.spines.last(), false)
        }
    }

    private fun loadSpineHighlights(spine: Spine, main: Boolean) {
        // Matching rangies are joined with a leading '|'. Example: "a" and "b" give "|a|b", sent
        // as "type:textContent|a|b". No matches gives just "|", so that value is skipped along
        // with a null list.
        val rangys: String? = bookViewModel.highlights.value
            ?.filter {
                it.spinePosition == spine.index
            }
            ?.joinToString(
                separator = "|",
                prefix = "|",
                postfix = ""
            ) {
                it.rangy
            }
        if (!rangys.isNullOrEmpty() && rangys != "|") {
            if (main) {
                binding?.webViewWrapper?.loadUrl(
                    String.format(
                        "javascript:" + "if(typeof ssReader !== \"undefined\"){ssReader.setHighlights('%s');}", "type:textContent$rangys"
                    ), 0
                )
            } else {
                binding?.webViewWrapper?.loadUrl(
                    String.format(
                        "javascript:"
                                + "if(typeof ssReader !== \"undefined\"){ssReader.setHighlights('%s');}",
                        "type:textContent$rangys"
                    ), 1
                )
            }
        }
    }

    override fun onDestroy() {
        // The player is released only if it is playing, and then the web view is destroyed.
        if (isPlaying) {
            releaseSmilPlayer()
        }
        binding?.webViewWrapper?.destroy()
        super.onDestroy()
    }

    /**
     * Highlight text to read-aloud
     */
    fun highlightTTS(text: String) {
        // Marks read-aloud text with the WebView's find-in-page matches; removeHighlightTTS clears
        // them.
        activity?.runOnUiThread {
            binding?.webViewWrapper?.findAllAsync(text)
        }
    }

    fun removeHighlightTTS() {
        activity?.runOnUiThread {
            binding?.webViewWrapper?.clearMatches()
        }
    }

    override fun onDestroyView() {
        // The pager count is reset before binding is dropped; binding must be cleared for the view
        // to be collected.
        chapterViewModel.pageCount = 0
        binding?.webViewPager?.setAdapterPageCount(0)
        binding = null
        super.onDestroyView()
    }

    companion object {

        const val LOG_TAG = "SaxoChapterFragment"

        private const val BUNDLE_WEB_INDEX = "BUNDLE_WEB_INDEX"

        @JvmStatic
        fun newInstance(webIndex: Int): SaxoChapterFragment {
            return SaxoChapterFragment().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_WEB_INDEX, webIndex)
                }
            }
        }
    }
}
