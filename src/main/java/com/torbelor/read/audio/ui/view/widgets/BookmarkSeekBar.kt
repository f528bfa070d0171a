/*
 * Draws bookmarks as thin yellow bars over a seek bar. initBookmarks turns each bookmark, a
 * fraction of the track, into an x offset in pixels using the width at call time, so it only gives
 * useful positions after layout. onDraw then paints one rectangle per stored offset on top of the
 * normal bar. The offsets are not recalculated if the view later changes size.
 */
package com.torbelor.read.audio.ui.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class BookmarkSeekBar : AppCompatSeekBar {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    private val points = ArrayList<Int>()
    private var paint: Paint? = null
    private var rectangle: Rect? = null
    private var sideW: Int = 0

    fun initBookmarks(bookmarks: FloatArray) {
        points.clear()
        paint = Paint().apply { color = Color.YELLOW }
        // Bar width is 1/200 of the view width in integer pixels: 1000 px gives 5 px, and any
        // width under 200 gives 0, so the bars are not drawn visibly.
        sideW = width / 200
        rectangle = Rect(0, 0, sideW, height)
        bookmarks.forEach { bookmark ->
            points.add((width * bookmark).toInt())
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One Rect is reused for every bar, with only its left and right edges moved. Nothing is
        // drawn until initBookmarks has created the paint and the rectangle.
        points.forEach { point ->
            paint?.let {
                rectangle?.let { rect ->
                    rect.left = point
                    rect.right = point + sideW
                    canvas.drawRect(rect, it)
                }
            }
        }
    }
}
