/*
 * A ViewPager that keeps its own typed reference to the page adapter. It declines to intercept
 * gestures that start near the left or right screen edge. Exceptions thrown by the base class's
 * touch handling are logged and the event is treated as unhandled.
 */
package com.torbelor.read.bookreader.reader

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

class BookViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var saxoAdapter: SaxoPageFragmentAdapter? = null

    private val metricsWidth: Int = resources.displayMetrics.widthPixels

    /**
     * Stores the typed adapter before handing it to ViewPager.
     */
    fun setAdapter(adapter: SaxoPageFragmentAdapter?) {
        this.saxoAdapter = adapter
        super.setAdapter(adapter)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false reports the event as not consumed, so a failure in the base handler does
        // not crash the reader.
        return try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java).error(e)
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Ignore touches starting at the very left or right edge of the screen
        if (event.action == MotionEvent.ACTION_DOWN && (event.x < metricsWidth * 0.025 || event.x > metricsWidth * 0.9725)) {
            return false
        }

        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java).error(e)
            false
        }
    }
}
