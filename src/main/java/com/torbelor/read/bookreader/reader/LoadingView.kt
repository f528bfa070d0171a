package com.torbelor.read.bookreader.reader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torbelor.read.bookreader.databinding.ViewLoadingBinding

/** The progress shown over a chapter until its page is laid out. */
class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        ViewLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
