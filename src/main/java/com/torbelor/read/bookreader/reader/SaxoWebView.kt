/*
 * Shows one spine of a SaxoWebPage in a WebView and replaces the system selection toolbar with a
 * custom popup. Methods marked @JavascriptInterface can be called by the page script on a thread
 * other than the UI thread, so they post UI work to uiHandler. A selection sends its rectangle to
 * setSelectionRect. computeTextSelectionRect then places the popup on screen, and
 * showTextSelectionPopup waits until scrolling and touching stop before showing it. Scrolling,
 * pausing or any popup button dismisses the popup and clears the page selection.
 */
package com.torbelor.read.bookreader.reader

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.ActionMode
import android.view.ContextThemeWrapper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.PopupWindow

import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.databinding.TextSelectionBinding
import com.torbelor.read.bookreader.reader.HighlightImpl.HighlightStyle
import com.torbelor.read.bookreader.util.UiUtil
import com.torbelor.read.bookreader.viewmodel.ChapterViewModel
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

const val CLICK_BORDER = 0.25f

class SaxoWebView : WebView {
    /**
     * All three constructors do the same setup. The context must be a FragmentActivity, because
     * the cast used to get the activity-scoped ReaderViewModel throws otherwise.
     */
    constructor(context: Context) : super(context) {
        gestureDetector = GestureDetectorCompat(getContext(), HorizontalGestureListener())
        val config = resources.displayMetrics
        density = config.density

        viewModel = ViewModelProvider(context as FragmentActivity).get(ReaderViewModel::class.java)

        // Inflates and measures the popup up front, so computeTextSelectionRect knows its size.
        initViewTextSelection()

        settings.javaScriptEnabled = true
        isVerticalScrollBarEnabled = false
        settings.allowFileAccess = true
        isHorizontalScrollBarEnabled = false
        settings.defaultTextEncodingName = "utf-8"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        gestureDetector = GestureDetectorCompat(getContext(), HorizontalGestureListener())
        val config = resources.displayMetrics
        density = config.density

        viewModel = ViewModelProvider(context as FragmentActivity).get(ReaderViewModel::class.java)

        initViewTextSelection()

        settings.javaScriptEnabled = true
        isVerticalScrollBarEnabled = false
        settings.allowFileAccess = true
        isHorizontalScrollBarEnabled = false
        settings.defaultTextEncodingName = "utf-8"
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        gestureDetector = GestureDetectorCompat(getContext(), HorizontalGestureListener())
        val config = resources.displayMetrics
        density = config.density

        viewModel = ViewModelProvider(context as FragmentActivity).get(ReaderViewModel::class.java)

        initViewTextSelection()

        settings.javaScriptEnabled = true
        isVerticalScrollBarEnabled = false
        settings.allowFileAccess = true
        isHorizontalScrollBarEnabled = false
        settings.defaultTextEncodingName = "utf-8"
    }

    /**
     * The view's Y position on screen, read once on first use, so later moves of the view are not
     * picked up. It shifts the area below the selection in computeTextSelectionRect.
     */
    private val topOffset by lazy {
        val pos = IntArray(2)
        getLocationOnScreen(pos)
        pos[1]
    }
    /**
     * While false, fixed pages swallow move events in computeHorizontalScroll, so the page cannot
     * be dragged.
     */
    var wide = false
    private lateinit var gestureDetector: GestureDetectorCompat
    private var webPage: SaxoWebPage? = null
    private var density = 0f
    private lateinit var viewModel: ReaderViewModel
    /**
     * The popup is shown only when this holds neither ACTION_DOWN nor ACTION_MOVE.
     */
    private var lastTouchAction: Int = 0

    private inner class HorizontalGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Passes the down event to WebView's own handler here, because computeHorizontalScroll
         * skips super.onTouchEvent whenever the detector returns true.
         */
        override fun onDown(e: MotionEvent): Boolean {
            // Send onDown event to onTouchEvent
            eventActionDown = MotionEvent.obtain(e)
            super@SaxoWebView.onTouchEvent(e)
            return true
        }

        /**
         * Consumes flings, so the up event that ends a fling never reaches WebView.
         */
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            return true
        }

        /**
         * Returning false lets move events fall through to super.onTouchEvent.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            return false
        }
    }

    @JavascriptInterface
    fun toggleSystemUI() {
        // A null state counts as hidden, so the first toggle sets showUI to true.
        viewModel.showUI.set(viewModel.showUI.get() != true)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        lastTouchAction = event.action

        return computeHorizontalScroll(event)
    }

    private fun computeHorizontalScroll(event: MotionEvent): Boolean {
        // Runs before the chapter callback, so swallowed moves are never reported to it.
        if (webPage?.fixed == true && event.action == MotionEvent.ACTION_MOVE && !wide) {
            return true
        }

        chapterViewModel?.onMotionEvent?.invoke(event)

        return if (gestureDetector.onTouchEvent(event)) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Only the view showing a page's first spine can scroll horizontally.
        return if (first) super.canScrollHorizontally(direction) else false
    }

    /**
     * A scroll makes the popup position stale, so the popup is dismissed and the page selection
     * cleared.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)

        dismissPopupWindow()
        loadUrl("javascript:clearSelection()")
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        chapterViewModel?.webViewScrolled?.invoke()
    }

    @JavascriptInterface
    fun onReceiveHighlights(htmlContent: String?) {
        if (htmlContent == null || webPage == null) {
            return
        }
        // The highlight is stored against the spine this view shows: the first spine when first is
        // true, otherwise the last.
        viewModel.addHighlight(htmlContent, if (first) webPage!!.spines.first() else webPage!!.spines.last())
    }

    @JavascriptInterface
    fun deleteThisHighlight(rangy: String?) {
        if (rangy != null) {
            viewModel.removeHighlight(rangy)
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Swaps in TextSelectionCb and finishes the mode straight away, so the system toolbar does not
     * stay open. The !! needs the platform to return a mode.
     */
    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode {
        textSelectionCb = TextSelectionCb()
        actionMode = super.startActionMode(textSelectionCb, type)
        actionMode?.finish()
        return actionMode!!
    }

    override fun onPause() {
        super.onPause()
        dismissPopupWindow()
        loadUrl("javascript:clearSelection()")
    }

    override fun destroy() {
        super.destroy()
        destroyed = true
    }

    private var textSelectionCb: TextSelectionCb? = null
    private var actionMode: ActionMode? = null

    private inner class TextSelectionCb : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Asks the page script for the selection bounds as JSON with left, top, right and
            // bottom. Returning false tells the framework the menu was not changed.
            evaluateJavascript("javascript:getSelectionRect()") { value: String? ->
                if (value != null) {
                    try {
                        val res = JSONObject(value)
                        setSelectionRect(
                            res.getInt("left"),
                            res.getInt("top"),
                            res.getInt("right"),
                            res.getInt("bottom")
                        )
                    } catch (e: JSONException) {
                        // Malformed JSON is only logged, and no popup is placed.
                        Log.e("SaxoWebView", e.message ?: "Failed to create JsonObject")
                    }
                }
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            dismissPopupWindow()
        }
    }

    private var selectionRect: Rect = Rect()

    internal val popupRect = Rect()

    /**
     * Bound to the looper of the thread that builds the view.
     */
    private val uiHandler = Handler()

    private var isScrollingRunnable: Runnable = Runnable { }
    private var binding: TextSelectionBinding? = null
    internal var popupWindow: PopupWindow = PopupWindow()
    private var oldScrollX = 0
    private var oldScrollY = 0
    /**
     * Milliseconds spent polling the scroll position. It is reset for each new popup and on
     * dismiss.
     */
    private var isScrollingCheckDuration = 0
    /**
     * Once set, the scroll poll stops rescheduling itself.
     */
    private var destroyed = false

    @JavascriptInterface
    fun setSelectionRect(left: Int, top: Int, right: Int, bottom: Int) {
        val c = Rect()
        c.left = (left * density).toInt()
        c.top = (top * density).toInt()
        c.right = (right * density).toInt()
        c.bottom = (bottom * density).toInt()
        uiHandler.post {
            computeTextSelectionRect(c)
            showTextSelectionPopup()
        }
    }

    private fun computeTextSelectionRect(currentSelectionRect: Rect) {
        if (binding == null || binding!!.root == null) {
            return
        }

        val displayMetrics = context.resources.displayMetrics
        val screenRect =
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        // A selection entirely off screen hides the popup and stops the scroll poll.
        if (!Rect.intersects(screenRect, currentSelectionRect)) {
            uiHandler.post {
                popupWindow.dismiss()
                uiHandler.removeCallbacks(isScrollingRunnable)
            }
            return
        }

        // An unchanged rectangle keeps the current placement. dismissPopupWindow resets
        // selectionRect, so the next selection is always placed.
        if (selectionRect == currentSelectionRect) {
            return
        }

        selectionRect = currentSelectionRect
        val topRect = Rect(screenRect)
        // The area above ends 8 dp over the selection. The area below starts 24 dp under it,
        // shifted by the view's screen offset.
        topRect.bottom = selectionRect.top - (8 * density).toInt()

        val bottomRect = Rect(screenRect)
        bottomRect.top = selectionRect.bottom + topOffset + (24 * density).toInt()

        popupRect.left = screenRect.left
        popupRect.top = bottomRect.top
        popupRect.right = popupRect.left + binding!!.root!!.measuredWidth
        popupRect.bottom = popupRect.top + binding!!.root!!.measuredHeight

        val y: Int
        // Tries below the selection first. If that fails it tries above, with the popup's bottom
        // at the top area's edge. Otherwise the popup is centered vertically on the selection.
        if (bottomRect.contains(popupRect)) {
            y = bottomRect.top
        } else {
            popupRect.top = topRect.top
            popupRect.bottom = popupRect.top + binding!!.root!!.measuredHeight

            if (topRect.contains(popupRect)) {
                y = topRect.bottom - popupRect.height()
            } else {
                y = (selectionRect.top -
                        (binding!!.root!!.measuredHeight - selectionRect.height()) / 2)
            }
        }

        // Centers on the selection: selection left 300, width 100 and popup width 500 give x = 300
        // - 200 = 100.
        val x = (selectionRect.left
                - (binding!!.root!!.measuredWidth - selectionRect.width()) / 2)

        popupRect.offsetTo(x, y)

        // Clamps to the screen. A left overflow shifts the popup so it starts at 0. A right
        // overflow then shifts it left by the excess, e.g. right 1200 on a 1080-wide screen moves
        // it 120 left.
        if (popupRect.left < screenRect.left) {
            popupRect.right = popupRect.right + (0 - popupRect.left)
            popupRect.left = 0
        }

        if (popupRect.right > screenRect.right) {
            val offX = popupRect.right - screenRect.right
            popupRect.left = popupRect.left - offX
            popupRect.right = popupRect.right - offX
        }
    }

    private fun initViewTextSelection() {
        binding = TextSelectionBinding.inflate(
            LayoutInflater.from(
                ContextThemeWrapper(
                    context, R.style.Base_Theme_AppCompat
                )
            )
        )
        // Unspecified measure specs give the popup's natural size, which later placement relies
        // on.
        binding?.root?.measure(0, 0)

        binding?.yellowHighlight?.setOnClickListener {
            onHighlightColorItemsClicked(HighlightStyle.Yellow)
        }

        binding?.greenHighlight?.setOnClickListener {
            onHighlightColorItemsClicked(HighlightStyle.Green)
        }

        binding?.blueHighlight?.setOnClickListener {
            onHighlightColorItemsClicked(HighlightStyle.Blue)
        }

        binding?.pinkHighlight?.setOnClickListener {
            onHighlightColorItemsClicked(HighlightStyle.Pink)
        }

        binding?.redHighlight?.setOnClickListener {
            onHighlightColorItemsClicked(HighlightStyle.Red)
        }

        // Clears the selection, then calls the page's deleteThisHighlight.
        binding?.deleteHighlight?.setOnClickListener {
            dismissPopupWindow()
            loadUrl("javascript:clearSelection()")
            loadUrl("javascript:deleteThisHighlight()")
        }

        // Hands the button's view id to the page script. onTextSelectionItemClicked compares the
        // id it receives with these same ids to choose copy or share.
        binding?.copySelection?.setOnClickListener {
            dismissPopupWindow()
            loadUrl("javascript:onTextSelectionItemClicked(" + it.id + ")")
        }

        binding?.shareSelection?.setOnClickListener {
            dismissPopupWindow()
            loadUrl("javascript:onTextSelectionItemClicked(" + it.id + ")")
        }
    }

    private fun onHighlightColorItemsClicked(style: HighlightStyle) {
        // The ssReader guard makes the call do nothing on pages where that object is not defined.
        val script = java.lang.String.format(
            "javascript:if(typeof ssReader !== \"undefined\")" +
                    "{ssReader.highlightSelection('%s');}",
            HighlightStyle.classForStyle(style)
        )
        loadUrl(script)
        dismissPopupWindow()
    }

    @JavascriptInterface
    fun getUpdatedHighlightId(rangy: String?, style: String) {
    }

    @JavascriptInterface
    fun onTextSelectionItemClicked(id: Int, selectedText: String?) {
        // This call arrives off the UI thread, so loadUrl is posted to uiHandler.
        uiHandler.post { loadUrl("javascript:clearSelection()") }
        if (id == R.id.copySelection) {
            UiUtil.copyToClipboard(context, selectedText)
        } else if (id == R.id.shareSelection) {
            UiUtil.share(context, selectedText)
        } else {
            Log.w(LOG_TAG, "-> onTextSelectionItemClicked -> unknown id = $id")
        }
    }

    private fun showTextSelectionPopup() {
        popupWindow.dismiss()

        oldScrollX = scrollX
        oldScrollY = scrollY

        // Runs every IS_SCROLLING_CHECK_TIMER ms. It shows the popup only on a check where the
        // scroll position has not changed since the previous check and the last touch was not DOWN
        // or MOVE.
        isScrollingRunnable = Runnable {
            uiHandler.removeCallbacks(isScrollingRunnable)
            val newX = scrollX
            val newY = scrollY
            val touchedUp = lastTouchAction != MotionEvent.ACTION_DOWN && lastTouchAction != MotionEvent.ACTION_MOVE

            if (oldScrollX == newX && oldScrollY == newY && touchedUp) {
                // stopped scrolling
                popupWindow.dismiss()
                // Built fresh around the inflated layout, with clipping off so it may extend past
                // the window's edges.
                popupWindow = PopupWindow(
                    binding?.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupWindow.isClippingEnabled = false

                // Skipped while the activity finishes. The 200 ms delay runs in the view tree's
                // lifecycle scope, and nothing is shown if no lifecycle owner is found.
                if (!(context as FragmentActivity).isFinishing) {
                    this@SaxoWebView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        delay(200L)
                            popupWindow.showAtLocation(
                                this@SaxoWebView, Gravity.NO_GRAVITY, popupRect.left, popupRect.top
                            )
                    }
                }
            } else {
                oldScrollX = newX
                oldScrollY = newY
                // Gives up after IS_SCROLLING_CHECK_MAX_DURATION, that is 100 checks of 100 ms, or
                // once the view is destroyed.
                isScrollingCheckDuration = isScrollingCheckDuration + IS_SCROLLING_CHECK_TIMER
                if (isScrollingCheckDuration < IS_SCROLLING_CHECK_MAX_DURATION && !destroyed) {
                    uiHandler.postDelayed(
                        isScrollingRunnable,

                        IS_SCROLLING_CHECK_TIMER.toLong()
                    )
                }
            }
        }

        uiHandler.removeCallbacks(isScrollingRunnable)
        // Starts each new popup with a full polling budget.
        isScrollingCheckDuration = 0

        if (!destroyed) {
            uiHandler.postDelayed(
                isScrollingRunnable,
                IS_SCROLLING_CHECK_TIMER.toLong()
            )
        }
    }

    @JavascriptInterface
    fun dismissPopupWindow(): Boolean {
        // The page script may call this off the main thread, so the dismissal is posted unless the
        // call is already on the main thread. Returns whether the popup was showing before the
        // call.
        val isShowing = popupWindow.isShowing
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            popupWindow.dismiss()
        } else {
            uiHandler.post { popupWindow.dismiss() }
        }

        selectionRect = Rect()
        uiHandler.removeCallbacks(isScrollingRunnable)
        isScrollingCheckDuration = 0

        return isShowing
    }

    var chapterViewModel: ChapterViewModel? = null
    private var eventActionDown: MotionEvent? = null
    private var first = true
    /**
     * Stores the page and which spine this view shows. It then loads that spine's html, wrapped by
     * HtmlUtil, under the base URL built from the page's first spine.
     */
    fun load(baseURLPath: String, basePath: String, landscape: Boolean, webPage: SaxoWebPage, first: Boolean = true) {
        this.webPage = webPage
        this.first = first

        val baseURL = webPage.buildBaseUrl(baseURLPath, basePath)

        val content = HtmlUtil.getHtmlContent(context, if (first) webPage.html else webPage.htmlSecond, webPage.fixed, landscape)
        loadDataWithBaseURL(baseURL, content, "text/html", "UTF-8", null)

        // 0 is fully transparent.
        setBackgroundColor(0)
    }

    companion object {
        private const val IS_SCROLLING_CHECK_TIMER = 100
        private const val IS_SCROLLING_CHECK_MAX_DURATION = 10000
        private val LOG_TAG: String = SaxoWebView::class.java.canonicalName ?: "FolioWebView"

        @JvmStatic
        fun onWebViewConsoleMessage(
            cm: ConsoleMessage,
            logTag: String,
            msg: String
        ): Boolean {
            // LOG, DEBUG and TIP go to the logging manager as debug. WARNING and ERROR go to
            // Logcat. These return true; any other level returns false.
            when (cm.messageLevel()) {
                ConsoleMessage.MessageLevel.LOG, ConsoleMessage.MessageLevel.DEBUG, ConsoleMessage.MessageLevel.TIP -> {
                    AppServices.get(LoggingManagerApi::class.java).debug(logTag, msg)
                    return true
                }
                ConsoleMessage.MessageLevel.WARNING -> {
                    Log.w(
                        logTag,
                        msg
                    )
                    return true
                }
                ConsoleMessage.MessageLevel.ERROR -> {
                    Log.e(
                        logTag,
                        msg
                    )
                    return true
                }
                else -> {}
            }
            return false
        }
    }
}
