/*
 * Loads each page of the book's spine, one at a time, into a web view so that page scripts can
 * report indexing data back to the view model. A queue holds page indexes, and its head is the
 * page currently loading. Each report, arriving as a marked console message or through the
 * JavaScript interface, is credited to the head; the head is then removed and the next page
 * loaded. When the queue empties, the view model's indexed flag is set true. The book's start page
 * is queued first, so its position can be restored early.
 */
package com.torbelor.read.bookreader.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torbelor.read.bookreader.databinding.SaxoPageFragmentBinding
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import java.util.ArrayDeque
import java.util.Queue

class VirtualWebFragment : Fragment() {

    private var binding: SaxoPageFragmentBinding? = null
    private val viewModel: ReaderViewModel by activityViewModels()
    private var isLandscapeOrientation = false
    /**
     * Reports and page counts are all attributed to the head, so the head must stay on the
     * in-flight page until its report arrives.
     */
    var queue: Queue<Int> = ArrayDeque<Int>()

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Starts the page scripts after each load; they answer through console messages or the
            // registered interfaces.
            loadSaxoJsFunctions()
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            // A message with either marker is indexing data for the head page. It is consumed
            // (true returned) only when the view exists and a page is pending; otherwise it falls
            // through to normal logging.
            if (cm.message().contains("xxx-saxo-id") ||
                cm.message().contains("no_indexed_saxo_content")
            ) {
                if (binding?.webViewWrapper != null && queue.isNotEmpty()) {
                    viewModel.indexSpine(cm.message(), queue.element())
                    // This runs before loadNext removes the head, so loadPosition sees the index
                    // that was just indexed.
                    loadPosition(queue.element())
                    loadNext()
                    return true
                }
            }

            super.onConsoleMessage(cm)
            // Other messages go to the shared handler with source, line and current spine index
            // appended; an empty queue shows an empty spine.
            return SaxoWebView.onWebViewConsoleMessage(
                cm,
                "WebViewConsole",
                cm.message() + " [" + cm.sourceId() + ":" + cm.lineNumber() + "]" + " SPINE: " + (if (queue.isEmpty()) "" else queue.element())
            )
        }
    }

    @JavascriptInterface
    fun setHorizontalPageCount(horizontalPageCount: Int, scrollWidth: Int) {
        // scrollWidth is ignored; nothing is stored if the book or page entry is missing.
        viewModel.book.value?.webPages?.get(queue.element())?.pageCount = horizontalPageCount
    }

    @JavascriptInterface
    fun setScrollWidthHeight(scrollWidth: Int, scrollHeight: Int) {
        // No-op
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SaxoPageFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        isLandscapeOrientation = resources.configuration.orientation == 2

        initWebView()

        viewModel.book.observe(viewLifecycleOwner) { book ->
            book?.let {
                // Each new book value restarts indexing, so the flag is reset before the queue is
                // rebuilt.
                viewModel.indexed.set(false) // tracks VM indexing
                updatePadding()
                initQueue(it.getPublicationSpineNumber(), it.webPages.size)
                // Loading the head starts the chain: each report calls loadNext, which loads the
                // following index.
                setHtml(it, queue.element())
            }
        }
    }

    // process priority spine first
    private fun initQueue(startIndex: Int, limit: Int) {
        // Example: startIndex 3 and limit 6 give 3, 2, 4, 0, 1, 5. With startIndex 0 the lower
        // neighbour is skipped, and contains keeps each index once.
        queue.run {
            clear()
            add(startIndex)
            if (startIndex - 1 >= 0)
                add(startIndex - 1)
            if (startIndex + 1 < limit)
                add(startIndex + 1)

            for (index in 0 until limit) {
                if (!contains(index))
                    add(index)
            }
        }
    }

    @JavascriptInterface
    fun indexSpine(message: String) {
        // Same path as a marked console message, but without position restore.
        viewModel.indexSpine(message, queue.element())
        loadNext()
    }

    @JavascriptInterface
    fun initiated() {
        // No-op
    }

    private fun loadNext() {
        // Drops the page just indexed; poll returns null instead of throwing on an empty queue.
        queue.poll()
        if (queue.isNotEmpty()) {
            queue.element()?.let { viewModel.book.value?.let { book ->
                setHtml(book, it)
            } }
        } else {
            viewModel.indexed.set(true) // tracks VM indexing
        }
    }

    private fun setHtml(book: SaxoBookWrapper, index: Int) {
        // getOrNull means an out-of-range index loads nothing.
        book.webPages.getOrNull(index)?.let {
            binding?.webViewWrapper?.clearHistory()
            binding?.webViewWrapper?.loadHtmlVirtual(
                it.buildBaseUrl(
                    book.baseURLPath,
                    book.basePath
                ),
                HtmlUtil.getHtmlContent(requireContext(), it.html, viewModel.isFixedEpub(), viewModel.landscape.get() == true),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    private fun loadSaxoJsFunctions() {
        // Order matters: compat check, then direction, then the data receiver. Fixed layout also
        // passes the landscape flag read at creation.
        binding?.webViewWrapper?.loadUrlVirtual("javascript:checkCompatMode()")

        binding?.webViewWrapper?.loadUrlVirtual("javascript:initHorizontalDirection(" + viewModel.isFixedEpub() + ")")

        if (viewModel.isFixedEpub()) {
            binding?.webViewWrapper?.loadUrlVirtual("javascript:receiveFixedFormatData(" + isLandscapeOrientation + ")")
        } else {
            binding?.webViewWrapper?.loadUrlVirtual("javascript:receiveData()")
        }
    }

    private fun initWebView() {
        // The fragment is registered under two names, so scripts using either name reach the same
        // interface methods.
        binding?.webViewWrapper?.addJavascriptInterface(this, "FolioPageFragment")
        binding?.webViewWrapper?.addJavascriptInterface(binding?.webViewWrapper!!, "WebViewPager")
        binding?.webViewWrapper?.addWebViewJavascriptInterface()
        binding?.webViewWrapper?.addJavascriptInterface(this, "SaxoListener")
        binding?.webViewWrapper?.webViewClient = webViewClient
        binding?.webViewWrapper?.webChromeClient = webChromeClient
        updatePadding()
    }

    private fun updatePadding() {
        val padding = ConfigCache.getInstance().getHorizontalMarginPx(requireContext())
        binding?.webViewWrapper?.setPadding(padding, 0, padding, 0)
        binding?.webViewPager?.setPadding(padding, 0, padding, 0)
    }

    private fun loadPosition(index: Int?) {
        viewModel.book.value?.let { book ->
            book.getPublicationSpineNumber().let { priorityIndex ->
                if (index == null || index != priorityIndex) return

                val spine = book.webPages[index].spines[0]
                val priorityId = book.getPublicationSpineId(spine)

                viewModel.position.value?.let { position ->
                    if (position.webPage != 0) {
                        viewModel.goTo(index, position.webPage)
                        viewModel.loading.postValue(false)
                    }
                }
                spine.paragraphPageReader.getPage(priorityId)?.let {
                    viewModel.goTo(index, it)
                }
                viewModel.loading.postValue(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone, so the binding is dropped to avoid holding it.
        binding = null
    }

    override fun onDestroy() {
        binding?.webViewWrapper?.destroy()
        binding = null
        super.onDestroy()
    }
}
