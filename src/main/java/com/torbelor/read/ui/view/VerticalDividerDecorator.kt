/*
 * Reserves and paints a horizontal divider between the rows of a RecyclerView. getItemOffsets adds
 * the divider's height below each row, and onDraw paints the divider into that gap, spanning the
 * list's width inside its padding.
 */
package com.torbelor.read.ui.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws the divider below every item of a vertical list except the last. */
class VerticalDividerDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION covers a view that is being removed. With 3 items, positions 0 and 1 get a
        // gap and position 2 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // The divider starts below the child's bottom margin, so it fills the offset reserved
            // by getItemOffsets.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
