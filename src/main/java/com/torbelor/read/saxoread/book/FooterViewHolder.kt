/*
 * Holds the grid's loading row. It looks up its progress bar, which must exist in the layout or
 * init throws, tints it, and makes the row neither clickable nor focusable.
 */
package com.torbelor.read.saxoread.book

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.utils.CommonUIUtil

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var progressBar: ProgressBar

    init {
        progressBar = view.findViewById(R.id.book_list_footer_progress)!!
        view.isClickable = false
        view.isFocusable = false
        CommonUIUtil.initProgressColor(progressBar)
    }
}
