package com.torbelor.read.bookreader.reader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torbelor.read.bookreader.databinding.ViewWebviewPagerBinding
import com.torbelor.read.bookreader.viewmodel.ChapterViewModel

/**
 * The pages of one chapter: the SaxoWebView forwards its touches here, and the pager's scroll
 * moves the web view by whole pages. Exposed to the page scripts as "WebViewPager".
 */
class WebViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var chapterViewModel: ChapterViewModel? = null
    private var pageCount = 0
    private var fixedLayout = false

    init {
        adapter = object : PagerAdapter() {
            override fun getCount() = pageCount

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ViewWebviewPagerBinding.inflate(LayoutInflater.from(container.context), container, true).root

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A fixed-layout page is one page; the web view pans and zooms it by itself.
                if (fixedLayout) return
                chapterViewModel?.let {
                    it.scrollToX(it.scrollPixelsForPage(position) + (positionOffset * it.pageCssWidthPx).toInt())
                }
            }
        })
    }

    fun setAdapterPageCount(count: Int) {
        pageCount = count
        adapter?.notifyDataSetChanged()
    }

    fun setFixedLayout() {
        fixedLayout = true
    }

    /** The page script reports the page it scrolled to (first or last of the chapter). */
    @JavascriptInterface
    fun setCurrentPage(page: Int) {
        post { currentItem = page }
    }
}
