/*
 * Shows client reviews in a RecyclerView as cards, each with a name, text, star score, date and a
 * button. The adapter owns the list passed to it and replaces its contents through set, which
 * redraws every item. The single orientation value is also the view type, so it picks the layout
 * when a holder is created. Each bind resets every field of a recycled card. The button's
 * visibility is set first by setMore and can then be turned on after layout if the text is cut
 * off.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.layout.FiveStarsView
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.isTablet
import com.torbelor.read.ui.extension.setMinHeightToMaxLines
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener

class DetailsReviewsAdapter(
    val data: MutableList<ClientReview>,
    val orientation: Int,
    private val onReadMore: (ClientReview) -> Unit,
    private val allowMoreAsEdit: Boolean = false
) : RecyclerView.Adapter<DetailsReviewsAdapter.ViewHolder>() {

    /**
     * Clears and refills the same list in place, so a caller holding that list sees the change. An
     * empty list leaves zero items.
     */
    fun set(list: List<ClientReview>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    private val timeFormatUtils by lazy {
        TimeFormatUtils()
    }
    private val isTablet by lazy {
    }

    /**
     * Every position returns the same type, so all holders in one adapter share one layout family.
     */
    override fun getItemViewType(position: Int): Int {
        return orientation
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 0 = horizontal, 1 = vertical
        val layoutID = when (viewType) {
            0 ->
                if (itemCount == 1 && !parent.context.isTablet())
                    R.layout.layout_reviews_adapter_single_item_horizontal
                else
                    R.layout.layout_reviews_adapter_item_horizontal
            1 -> R.layout.layout_reviews_adapter_item_vertical
            else -> R.layout.layout_reviews_adapter_item_horizontal
        }
        return ViewHolder(
            inflater.inflate(layoutID, parent, false),
            allowMoreAsEdit,
            onReadMore
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull skips an out-of-range position, and the holder keeps whatever it showed
        // before.
        data.getOrNull(position)?.let {
            holder.bind(it, timeFormatUtils)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(
        view: View,
        private val allowMoreAsEdit: Boolean,
        val onReadMore: (ClientReview) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val cvCard: MaterialCardView = view.findViewById(R.id.cv_main)
        private val tvName: TextView = view.findViewById(R.id.tv_name)
        private val tvContent: TextView = view.findViewById(R.id.tv_content)
        private val fsvRating: FiveStarsView = view.findViewById(R.id.fsv_card_rating)
        private val tvDate: TextView = view.findViewById(R.id.tv_date)
        private val btnMore: Button = view.findViewById(R.id.btn_more)

        /**
         * setMore must run before the layout check, because it may hide the button and the posted
         * check can show it again.
         */
        fun bind(data: ClientReview, timeFormatUtils: TimeFormatUtils) {
            tvName.text = data.nickname
            setContent(data.text)
            fsvRating.stars = data.score.toFloat()
            setDate(data.dateTime, timeFormatUtils)
            setMore(data)
            checkShowEllipsisAfterDraw()
        }

        private fun setContent(text: String?) {
            tvContent.text = text
            tvContent.setMinHeightToMaxLines()
        }

        private fun moreAsEdit() {
            btnMore.show()
            btnMore.setText(R.string.details_review_edit_short)
        }

        /**
         * The label is still set while the button is hidden, so it reads correctly if the ellipsis
         * check shows it later.
         */
        private fun moreAsMore() {
            btnMore.hide()
            btnMore.setText(R.string.details_read_more)
        }

        private fun setMore(data: ClientReview) {
            // The listener is replaced on every bind, so a click reports the review now bound, not
            // one from an earlier binding. Edit and read-more both go to the same callback.
            btnMore.singleClickListener { onReadMore(data) }
            // The user's own review always gets the red stroke. The button reads as edit only when
            // allowMoreAsEdit is true.
            if (data.isUserReview) {
                if (allowMoreAsEdit) moreAsEdit() else moreAsMore()
                cvCard.setStrokeColor(
                    ContextCompat.getColor(
                        cvCard.context,
                        R.color.day_night_saxo_red
                    )
                )
            } else {
                moreAsMore()
                cvCard.setStrokeColor(
                    ContextCompat.getColor(
                        cvCard.context,
                        R.color.day_night_review_card_border
                    )
                )
            }
        }

        private fun setDate(dateTime: String?, timeFormatUtils: TimeFormatUtils) {
            // The raw string is shown first and is replaced by the formatted value when it is
            // non-null. A null value clears the text.
            tvDate.text = dateTime
            dateTime?.let {
                tvDate.text = timeFormatUtils.toReviewDateFormat(it)
            }
        }

        /*
        * Once the text is laid out, shows the more button if the last visible line is ellipsized
        */
        private fun checkShowEllipsisAfterDraw() {
            // Posting waits until after layout, when tvContent.layout and its line count exist. A
            // null layout does nothing.
            tvContent.post {
                tvContent.layout?.let {
                    // Example: with maxLines 3, three laid-out lines and an ellipsis on line index
                    // 2, both tests pass and the button is shown.
                    if (it.lineCount >= tvContent.maxLines &&
                        it.getEllipsisCount(tvContent.maxLines - 1) > 0
                    ) {
                        btnMore.show()
                    }
                }
            }
        }
    }
}
