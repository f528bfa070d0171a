/*
 * Shows a product description block with a title, a body and a read-more toggle. The body joins
 * the description with optional publisher, file size and target group lines. The view does not
 * keep track of whether it is expanded. A click on the toggle only calls onMoreClick, and the
 * owner then calls updateSize with the new state to change the line limit and the toggle label.
 * Each call to updateDescription resets the label to read-more and attaches the click handler
 * again.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayoutDetailsDescriptionBinding
import com.torbelor.read.saxoread.ui.productdetails.model.Description
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener

class DetailsDescriptionView : LinearLayoutCompat {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var binding: LayoutDetailsDescriptionBinding? = LayoutDetailsDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default does nothing, so clicks made before the owner assigns a handler are ignored.
     */
    var onMoreClick: () -> Unit = {}

    fun updateDescription(description: Description) {
        // Each optional part is either empty or starts with two newlines, but the separating
        // spaces are always present. For example, with description "A", a publisher set and both
        // other fields null, the result is "A \n\n<publisher line>  ", ending in two spaces.
        val descriptionText = String.format(
            "%s %s %s %s",
            description.description,
            getPublisherDescription(context, description.publisher),
            getFileDescription(context, description.fileSize),
            getTargetGroupDescription(context, description.targetGroup)
        )

        binding?.apply {
            tvTitle?.setTextWithoutBackground(R.string.detail_desctription_section_title)
            tvDetailsDescription?.setTextWithoutBackground(descriptionText)
            updateReadMoreView()
        }
    }

    private fun getFileDescription(context: Context, fileInfo: String?): String {
        // The resource string is used as a format pattern, with fileInfo as its only argument. The
        // same pattern-plus-prefix approach is used for the publisher and target group.
        val descriptionText = context.getString(R.string.details_description_file)
        if (fileInfo != null) {
            val fullText = String.format(descriptionText, fileInfo)
            return "\n\n" + fullText
        }
        return ""
    }


    private fun getPublisherDescription(context: Context, publisher: String?): String {
        val descriptionText = context.getString(R.string.details_description_publisher)

        if (publisher != null) {
            val fullText = String.format(descriptionText, publisher)
            return "\n\n" + fullText
        }

        return ""
    }

    private fun getTargetGroupDescription(context: Context, targetGroup: String?): String {
        val descriptionText = context.getString(R.string.details_description_group)

        if (targetGroup != null) {
            val fullText = String.format(descriptionText, targetGroup)
            return "\n\n" + fullText
        }

        return ""
    }

    fun updateSize(isMaximized: Boolean) {
        binding?.apply {
            // Setting the limit to 100 lines works as the expanded state, and 2 lines as
            // collapsed. invalidate asks the text to redraw with the new limit.
            tvDetailsDescription.maxLines = if (isMaximized) MAXIMUM_LINES_COUNT else MINIMUM_LINES_COUNT
            tvDetailsDescription.invalidate()

            // The label change is posted to run 50 ms later rather than at once. Posted changes
            // are not cancelled, so several quick toggles apply their labels in the order they
            // were posted.
            tvDetailsDescriptionMore.postDelayed({
                tvDetailsDescriptionMore.setTextWithoutBackground(if (isMaximized) R.string.details_minimize else R.string.details_read_more)
            }, DELAY_HIDE_MORE_TEXT_MILLIS)
        }
    }

    private fun updateReadMoreView() {
        binding?.apply {
            tvDetailsDescriptionMore?.setTextWithoutBackground(R.string.details_read_more)
            // The toggle's click listener is set again on every update, and it only forwards the
            // click to onMoreClick.
            tvDetailsDescriptionMore?.singleClickListener {
                onMoreClick()
            }
        }
    }

    companion object {
        const val DELAY_HIDE_MORE_TEXT_MILLIS = 50L
        const val MINIMUM_LINES_COUNT = 2
        const val MAXIMUM_LINES_COUNT = 100
    }
}
