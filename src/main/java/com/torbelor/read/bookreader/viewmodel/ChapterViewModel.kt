/*
 * Holds one chapter's paging state along with the callbacks and events used to scroll it.
 */
package com.torbelor.read.bookreader.viewmodel

import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.saxolib.event.SingleLiveEvent

class ChapterViewModel: ViewModel() {
    var index = 0
    var pagerItem = 0
    var pageCssWidthPx: Float = 0f
    var pageCount = 0
    var webViewScrolled: () -> Unit = {}
    var scrollToX: (Int) -> Unit = {}
    var isScrolling: Boolean = false
    var onMotionEvent: (MotionEvent) -> Unit = {}
    val scrollToFirst = SingleLiveEvent<Any>()
    val scrollToLast = SingleLiveEvent<Any>()
    val loading = MutableLiveData<Boolean>()

    fun scrollPixelsForPage(page: Int): Int {
        // Rounds up to whole pixels, e.g. page 3 at width 100.4 gives 301.2, then 302.
        return Math.ceil((page * pageCssWidthPx).toDouble()).toInt()
    }
}
