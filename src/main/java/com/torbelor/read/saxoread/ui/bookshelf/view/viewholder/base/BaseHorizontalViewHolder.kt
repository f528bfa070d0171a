/*
 * Base for horizontal bookshelf rows. It sets the cover height from the screen's shorter side,
 * split into three parts on phones and four on tablets.
 */
package com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base

import android.app.Activity
import android.graphics.Point
import android.view.View
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.isTablet

abstract class BaseHorizontalViewHolder(itemView: View) : BaseBookViewHolder(itemView) {

    protected fun initView() {
        // Set grid cover maximum allocated width
        val point = Point()
        (itemView.context as Activity)
            .windowManager
            .defaultDisplay
            .getRealSize(point)

        val divider = if (itemView.context.isTablet()) TABLET_DIVIDER else PHONE_DIVIDER
        // Using the shorter real side keeps the size the same in either orientation. For example,
        // a 1080×2400 phone gives 1080 / 3 = 360 px, and a tablet divides by 4 instead.
        val cover = if (point.x < point.y) point.x else point.y
        val coverSingleWidth = cover / divider
        updateView(coverSingleWidth)
    }

    /**
     * Update horizontal view holder's layout parameter
     * @param itemHeight height for the item
     */
    private fun updateView(itemHeight: Int) {
        with(ivCover) {
            // Only the height of the existing layout params is changed.
            this.layoutParams.apply {
                height = itemHeight
            }
            elevation = itemView.context.resources.getDimension(R.dimen.default_item_elevation)
        }
    }

    companion object {
        private const val PHONE_DIVIDER = 3

        private const val TABLET_DIVIDER = 4
    }

}
