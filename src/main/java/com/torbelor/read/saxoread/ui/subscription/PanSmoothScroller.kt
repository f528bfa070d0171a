/*
 * Makes RecyclerView smooth scrolls move at a fixed slow pace.
 */
package com.torbelor.read.saxoread.ui.subscription

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

internal class PanSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    companion object {
        const val SPEED_PER_PIXELS = 20f
    }

    /**
     * The value is milliseconds per pixel and ignores screen density, so a 100-pixel scroll takes
     * 2000 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return SPEED_PER_PIXELS
    }
}
