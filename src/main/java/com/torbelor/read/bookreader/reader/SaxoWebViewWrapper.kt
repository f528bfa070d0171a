/*
 * Wraps two page WebViews, mainWebPage and secondWebPage from the inflated binding, so that a
 * fixed-layout chapter can show two pages side by side in landscape, and passes most WebView calls
 * on to both. load records the current SaxoWebPage, gives fixed pages a zoomable wide-viewport
 * layout and decides whether the second page is visible, invisible or gone. A gesture detector
 * sees touches before the children do: edge taps turn pages through ReaderViewModel.goTo, other
 * taps toggle the UI, and double taps on a fixed page switch between the wide layout and the
 * fitted-height layout. The fitted, wide, webScale and marginHorizontal fields carry that zoom
 * state between fitFixedHeight, setLayoutFixed and the double-tap handler.
 */
package com.torbelor.read.bookreader.reader

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.torbelor.read.bookreader.databinding.SaxoWebviewWrapperBinding
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.viewmodel.ChapterViewModel
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel

import org.json.JSONObject

class SaxoWebViewWrapper : LinearLayout {

    /**
     * Set once in the constructor; every forwarding method uses safe calls, so each one does
     * nothing while this is null.
     */
    private var binding: SaxoWebviewWrapperBinding? = null

    private lateinit var viewModel: ReaderViewModel
    private val gestureDetector: GestureDetectorCompat

    private var textSelectionCb: TextSelectionCb? = null
    private var actionMode: ActionMode? = null

    /**
     * Set by fitFixedHeight; when true, double taps toggle the zoom layout and single taps wait
     * until they cannot start a double tap.
     */
    var interceptDouble = false
    private var webPage: SaxoWebPage? = null
    /**
     * True while a fixed page is in the zoomable wide-viewport layout; updateWebViewWide copies it
     * to both pages.
     */
    var wide = false
    /**
     * Guard for fitFixedHeight: while true, that method returns without changing anything.
     */
    var fitted = false
    /**
     * Values from the last fitFixedHeight call, kept so that a double tap can restore the fitted
     * layout.
     */
    private var webScale = 0
    private var marginHorizontal = 0

    var chapterViewModel: ChapterViewModel? = null
        set(value) {
            field = value
            binding?.let {
                binding?.mainWebPage?.chapterViewModel = value
                binding?.secondWebPage?.chapterViewModel = value
            }
        }

    var webViewClient: WebViewClient? = null
        set(value) {
            // A null client is ignored and the current one stays in place.
            if (value != null) {
                binding?.mainWebPage?.webViewClient = value
                binding?.secondWebPage?.webViewClient = value
                field = value
            }
        }

    var webChromeClient: WebChromeClient? = null
        set(value) {
            binding?.mainWebPage?.webChromeClient = value
            binding?.secondWebPage?.webChromeClient = value
            field = value
        }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = SaxoWebviewWrapperBinding.inflate(LayoutInflater.from(context), this, true)
        // The context must be a FragmentActivity, so the ReaderViewModel is the one shared with
        // that activity.
        viewModel = ViewModelProvider(context as FragmentActivity)[ReaderViewModel::class.java]
        gestureDetector = GestureDetectorCompat(context, HorizontalGestureListener())
        // Starting as fitted keeps fitFixedHeight inactive until load clears the flag for a
        // landscape fixed page.
        fitted = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event, but the result comes from super, so the children still
        // receive the touch stream.
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    // Replaces the system selection menu with our own callback and closes it right away
    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode {
        textSelectionCb = TextSelectionCb()
        // Our callback is passed instead of the caller's, so the caller's callback never gets any
        // menu events.
        actionMode = super.startActionMode(textSelectionCb, type)
        actionMode?.apply {
            finish()
        }

        return actionMode!!
    }

    fun loadUrl(url: String) {
        binding?.mainWebPage?.loadUrl(url)
        binding?.secondWebPage?.loadUrl(url)
    }

    /**
     * Page 0 selects the main page; any other value selects the second page.
     */
    fun loadUrl(url: String, page: Int) =
        if (page == 0) {
            binding?.mainWebPage?.loadUrl(url)
        } else {
            binding?.secondWebPage?.loadUrl(url)
        }

    fun loadUrlVirtual(url: String) = binding?.mainWebPage?.loadUrl(url)

    fun clearHistory() {
        binding?.mainWebPage?.clearHistory()
        binding?.secondWebPage?.clearHistory()
    }

    fun loadHtmlVirtual(buildBaseUrl: String?, htmlContent: String, htmlType: String, utf8: String, nothing: String?) {
        // GONE lets the main page take all of the space while it shows inline HTML.
        binding?.secondWebPage?.visibility = View.GONE
        binding?.mainWebPage?.loadDataWithBaseURL(buildBaseUrl, htmlContent, htmlType, utf8, nothing)
    }

    fun addJavascriptInterface(listener: Any, s: String) {
        binding?.mainWebPage?.addJavascriptInterface(listener, s)
        binding?.secondWebPage?.addJavascriptInterface(listener, s)
    }

    fun findAllAsync(text: String) {
        binding?.mainWebPage?.findAllAsync(text)
        binding?.secondWebPage?.findAllAsync(text)
    }

    fun clearMatches() {
        binding?.mainWebPage?.clearMatches()
        binding?.secondWebPage?.clearMatches()
    }

    fun destroy() {
        binding?.mainWebPage?.destroy()
        binding?.secondWebPage?.destroy()
    }

    override fun onDetachedFromWindow() {
        destroy()
        super.onDetachedFromWindow()
    }

    fun addWebViewJavascriptInterface() {
        binding?.mainWebPage?.apply {
            // Each page registers itself under two names, so the page's script can call its
            // exposed methods through either name.
            addJavascriptInterface(this, "FolioWebView")
            addJavascriptInterface(this, "Highlight")
        }
        binding?.secondWebPage?.apply {
            addJavascriptInterface(this, "FolioWebView")
            addJavascriptInterface(this, "Highlight")
        }
    }

    /**
     * These script calls go to the main page only.
     */
    fun scrollToFirst() = binding?.mainWebPage?.loadUrl("javascript:scrollToFirst()")

    fun scrollToLast() = binding?.mainWebPage?.loadUrl("javascript:scrollToLast()")

    fun scrollToX(x: Int) = binding?.mainWebPage?.scrollTo(x, 0)

    fun load(
        baseURLPath: String,
        basePath: String,
        landscape: Boolean,
        webPage: SaxoWebPage
    ) {
        this.webPage = webPage
        // setLayoutFixed sets fitted to true, and the next line overrides it: in landscape fitted
        // becomes false, so a later fitFixedHeight can apply.
        if (webPage.fixed) {
            setLayoutFixed()
            fitted = !landscape
        }
        clearHistory() //To delete old history of previous web page
        binding?.mainWebPage?.load(baseURLPath, basePath, landscape, webPage)
        // In landscape with a fixed chapter at index 3, the second page is shown and loaded. At
        // index 0 it stays INVISIBLE and keeps its space. In portrait, or for a reflowable page,
        // it is GONE. A null chapterViewModel counts as a nonzero index.
        if (landscape && webPage.fixed && chapterViewModel?.index != 0) {
            binding?.secondWebPage?.visibility = View.VISIBLE
            binding?.secondWebPage?.load(baseURLPath, basePath, landscape, webPage, false)
        } else if (landscape && webPage.fixed && chapterViewModel?.index == 0) {
            binding?.secondWebPage?.visibility = View.INVISIBLE
        } else {
            binding?.secondWebPage?.visibility = View.GONE
        }
    }

    private fun setLayoutFixed() {
        // The cast requires a ConstraintLayout parent.
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        setLayoutParams(layoutParams)
        fitted = true
        binding?.mainWebPage?.settings?.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        binding?.secondWebPage?.settings?.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        // The pages are reloaded so that the new overview and zoom settings take effect on the
        // loaded content.
        binding?.mainWebPage?.reload()
        binding?.secondWebPage?.reload()
    }

    /**
     * Sets side margins and a fixed initial scale with no wide viewport, so the page fits its
     * height; it only does this when fitted is false. It also enables double-tap handling and
     * marks the view not wide.
     */
    fun fitFixedHeight(webScale: Int, marginHorizontal: Int) {
        if (fitted) {
            return
        }
        interceptDouble = true
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0)
        setLayoutParams(layoutParams)
        binding?.mainWebPage?.setInitialScale(webScale)
        binding?.secondWebPage?.setInitialScale(webScale)
        binding?.mainWebPage?.settings?.useWideViewPort = false
        binding?.secondWebPage?.settings?.useWideViewPort = false
        this.webScale = webScale
        this.marginHorizontal = marginHorizontal
        fitted = true
        wide = false
        updateWebViewWide()
    }

    /**
     * A page below 0 moves to the last page of the previous web page. A page at or past the
     * chapter's pageCount moves to page 0 of the next web page. Any other page stays within the
     * current web page. For example, index 2 with page -1 calls goTo(1, pageCount of web page 1
     * minus 1); at index 0 nothing happens.
     */
    private fun goToPosition(index: Int, page: Int) {
        if (page < 0) {
            if (index - 1 >= 0 && viewModel.book.value?.webPages?.get(index - 1) != null) {
                viewModel.book.value?.webPages?.get(index - 1)?.let { webPage ->
                    viewModel.goTo(index - 1, webPage.pageCount - 1)
                }
            }
        } else if (page >= (chapterViewModel?.pageCount ?: 0)) {
            // The upper bound comes from the page count for the current orientation, so landscape
            // can give a different limit. A missing chapterViewModel treats pageCount as 0, which
            // sends every page of 0 or more to the next web page.
            if (index + 1 < (viewModel.book.value?.calculateNumberOfWebPages(viewModel.landscape.get() == true) ?: 0)
                && viewModel.book.value?.webPages?.get(index + 1) != null
            ) {
                viewModel.book.value?.webPages?.get(index + 1)?.let { webPage ->
                    viewModel.goTo(index + 1, 0)
                }
            }
        } else {
            viewModel.goTo(index, page)
        }
    }

    private fun updateWebViewWide() {
        binding?.mainWebPage?.wide = wide
        binding?.secondWebPage?.wide = wide
    }

    /**
     * Setting fitted here blocks any later fitFixedHeight until load clears the flag.
     */
    fun setVerticalMargins(margin: Int) {
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, margin, 0, margin)
        setLayoutParams(layoutParams)
        fitted = true
    }

    private inner class HorizontalGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * On a fixed page this toggles the layout. From wide, fitted is cleared so that
         * fitFixedHeight applies the stored scale and margins again. From fitted, setLayoutFixed
         * restores the zoomable layout. The tap is consumed even when the page is not fixed.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (interceptDouble) {
                webPage?.let {
                    if (it.fixed) {
                        wide = if (wide) {
                            fitted = false
                            fitFixedHeight(webScale, marginHorizontal)
                            false
                        } else {
                            setLayoutFixed()
                            true
                        }
                        updateWebViewWide()
                    }
                }
                return true
            }
            return super.onDoubleTap(e)
        }

        // While a double tap zooms, a tap acts only once it cannot be the first of a double tap
        override fun onSingleTapUp(e: MotionEvent): Boolean =
            if (interceptDouble) super.onSingleTapUp(e) else onTap(e)

        /**
         * With interceptDouble set, the tap acts only after the double-tap timeout rules out a
         * second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            if (interceptDouble) onTap(e) else super.onSingleTapConfirmed(e)

        // Taps on the outer quarters turn pages (if allowed), anything else toggles the UI
        private fun onTap(e: MotionEvent): Boolean {
            // With a width of 1080, x below 270 goes back a page, x above 810 goes forward, and
            // anything between toggles the UI. Without a position, the tap falls through to the
            // default handling.
            viewModel.position.value?.let { positionWrapper ->
                if (e.x < width * .25f) {
                    if (ConfigCache.getInstance().allowEdgeClick) {
                        goToPosition(positionWrapper.webIndex, positionWrapper.webPage - 1)
                    } else {
                        viewModel.showUI.set(viewModel.showUI.get() != true)
                    }
                } else if (e.x > width * .75f) {
                    if (ConfigCache.getInstance().allowEdgeClick) {
                        goToPosition(positionWrapper.webIndex, positionWrapper.webPage + 1)
                    } else {
                        viewModel.showUI.set(viewModel.showUI.get() != true)
                    }
                } else {
                    viewModel.showUI.set(viewModel.showUI.get() != true)
                }
                // False is returned even after the tap has been handled.
                return false
            }
            return super.onSingleTapUp(e)
        }
    }

    /**
     * The callback leaves the menu empty and only positions the main page's selection popup and
     * later dismisses it.
     */
    private inner class TextSelectionCb : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            binding?.mainWebPage?.apply {
                // The page script returns the selection bounds as JSON with integer left, top,
                // right and bottom values, which are handed back to the main page.
                evaluateJavascript("javascript:getSelectionRect()") { res ->
                    val jsonObject = JSONObject(res)
                    binding?.mainWebPage?.setSelectionRect(
                        jsonObject.getInt("left"),
                        jsonObject.getInt("top"),
                        jsonObject.getInt("right"),
                        jsonObject.getInt("bottom")
                    )
                }
            }
            // Returning false reports that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // This runs whenever the mode ends, including the finish called straight after
            // startActionMode.
            binding?.mainWebPage?.dismissPopupWindow()
        }
    }
}
