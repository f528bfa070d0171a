/*
 * Provides a ConstraintLayout that inflates the empty-shelf layout into itself. show() either
 * fills a title and an optional subtitle from string resource IDs or hides the content.
 */
package com.torbelor.read.saxoread.ui.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelor.read.saxoread.databinding.ViewEmptyShelfBinding
import com.torbelor.read.ui.extension.setTextResAndVisibility

/**
 * View to represent an empty state with a title and an optional subtitle
 */
class EmptyStateView : ConstraintLayout {
    /**
     * This inflates and attaches to this view during property initialization, which runs after
     * whichever constructor's super call is used.
     */
    private var binding: ViewEmptyShelfBinding? =
        ViewEmptyShelfBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The first value in the pair is the title resource, and the second is the optional subtitle.
     * A null pair hides the view instead.
     */
    fun show(content: Pair<Int, Int?>?) {
        if (content != null) {
            val (title, subTitle) = content
            binding?.tvTitle?.setTextResAndVisibility(title)
            binding?.tvSubTitle?.setTextResAndVisibility(subTitle)
            // Visibility is set again on every call, so a content call after a null call makes the
            // view visible again.
            binding?.root?.visibility = VISIBLE
        } else {
            binding?.root?.visibility = GONE
        }
    }
}
