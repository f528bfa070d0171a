package com.torbelor.read.saxoread.ui.view.filter.versionfilter.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.layout.FiveStarsView
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.toLocalizedString
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookVersionSelectorData
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.extension.setEndDrawable
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener

/**
 * [BookVersionAdapter] is an adapter for displaying a list of book versions and handling user interactions such as item click.
 *
 * @param books The mutable list of [BookDetailsData] containing book version data
 * @param selectedBookIndex The index of the currently selected book version
 * @param onItemClick A callback function triggered when an item is clicked, passing the index of the clicked item
 */
class BookVersionAdapter(
    private val books: MutableList<BookDetailsData> = mutableListOf(),
    private var selectedBookIndex: Int = 0,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<BookVersionAdapter.BookVersionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookVersionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_book_version, parent, false)
        return BookVersionViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookVersionViewHolder, position: Int) {
        holder.updateViews(position)
    }

    override fun getItemCount() = books.size

    /**
     * Refreshes the book list and updates the selected index.
     *
     * @param data The new BookVersionSelectorData to be used for updating the adapter
     */
    fun refreshBooks(data: BookVersionSelectorData) {
        // The index is not range-checked. If it falls outside the new list, no row shows as
        // checked.
        selectedBookIndex = data.selectedVersionIndex
        books.clear()
        // Items are copied into the adapter's own list, so later changes to data.bookDetails do
        // not reach it.
        books.addAll(data.bookDetails.toMutableList())
        notifyDataSetChanged()
    }

    /**
     * ViewHolder class for displaying book version details.
     *
     * @param view The view passed into the ViewHolder
     */
    inner class BookVersionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val ivBookCover = view.findViewById<ImageView>(R.id.iv_book_cover)!!
        private val tvAuthor = view.findViewById<AppCompatTextView>(R.id.tv_made_by)!!
        private val tvVersionDetails = view.findViewById<AppCompatTextView>(R.id.tv_version_details)!!
        private val tvRating = view.findViewById<AppCompatTextView>(R.id.tv_rating)!!
        private val vRating = view.findViewById<FiveStarsView>(R.id.view_rating)!!
        private val ivVersionUnchecked = view.findViewById<ImageView>(R.id.iv_version_unchecked)!!
        private val viewVersionChecked = view.findViewById<FrameLayout>(R.id.layout_version_checked)!!
        /**
         * This is read once per holder, and toInt drops any fractional pixels.
         */
        private val drawableMargin =
            view.context.getResources().getDimension(R.dimen.general_mini_margin).toInt()

        /**
         * Updates the views in the ViewHolder with data from the current position.
         *
         * @param index The position of the item in the adapter
         */
        fun updateViews(index: Int) {
            val data = books[index]

            ivBookCover.loadImage(effects = arrayOf(), url = data.cover)

            tvVersionDetails.text = data.releaseDetails.toLocalizedString(
                tvVersionDetails.context,
                data.hasManyNarrators
            )

            tvVersionDetails.setEndDrawable(data.flagResId)
            tvVersionDetails.compoundDrawablePadding = drawableMargin

            tvAuthor.text = data.madeByReadBy.toLocalizedString(tvVersionDetails.context)

            updateReviewView(data.reviewRating)
            updateSelectedState(index)

            // Both the unchecked icon and the whole row select this version. The index is captured
            // at bind time, so rows must be rebound whenever their order changes.
            ivVersionUnchecked.singleClickListener { onBookVersionClick(index) }
            itemView.singleClickListener { onBookVersionClick(index) }
        }

        private fun updateReviewView(reviewRating: Float?) {
            // A null rating hides the star view.
            reviewRating?.let {
                tvRating.text = it.toString()
                vRating.stars = it
                vRating.show()
            } ?: run {
                tvRating.text = ""
                vRating.hide()
            }
        }

        /**
         * Each row shows exactly one of the checked layout and the unchecked icon.
         */
        private fun updateSelectedState(index: Int) {
            viewVersionChecked.visibility =
                if (selectedBookIndex == index) View.VISIBLE else View.GONE
            ivVersionUnchecked.visibility =
                if (selectedBookIndex == index) View.GONE else View.VISIBLE
        }

        /**
         * Handles the click event on a book version item.
         *
         * @param index The selected index of the clicked item
         */
        fun onBookVersionClick(index: Int) {
            // Clicking the row that is already selected does nothing and does not call
            // onItemClick.
            if (index != selectedBookIndex) {
                onItemClick(index)
                // Notify the old row before moving the index. Both rebinds run later and read the
                // new index, so the old row shows unchecked and the new one shows checked.
                notifyItemChanged(selectedBookIndex)
                selectedBookIndex = index
                notifyItemChanged(selectedBookIndex)
            }
        }
    }
}
