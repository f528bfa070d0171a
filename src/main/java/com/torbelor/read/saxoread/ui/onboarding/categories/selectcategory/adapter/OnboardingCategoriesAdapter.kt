/*
 * Shows onboarding categories as clickable cards in a RecyclerView. The view holder fills each
 * card with either an emoji or a Glide-loaded image, and a tap reports that row's category through
 * the onItemSelected callback. The adapter can start with three loading placeholders, which bind
 * leaves untouched. The update method later replaces the whole list in place and redraws every
 * row.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.torbelor.read.core.net.model.responsemodel.OnboardingCategory
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.unicodeToHtml

class OnboardingCategoriesAdapter(
    val categories: MutableList<OnboardingCategory>,
    val onItemSelected: (OnboardingCategory) -> Unit
) : RecyclerView.Adapter<OnboardingCategoriesAdapter.OnboardingCategoryViewHolder>() {

    companion object {
        /**
         * Builds an adapter that holds three placeholder items. Because bind returns early for
         * these, the rows show only what the inflated layout gives them, with no stroke, icon or
         * click handling, until update swaps in real data.
         */
        fun asLoadingAdapter(
            onItemSelected: (OnboardingCategory) -> Unit
        ) = OnboardingCategoriesAdapter(
            mutableListOf(
                OnboardingCategory.asLoadingItem(),
                OnboardingCategory.asLoadingItem(),
                OnboardingCategory.asLoadingItem()
            ),
            onItemSelected
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingCategoryViewHolder {
        return OnboardingCategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.select_category_item, parent, false)
        )
    }

    /**
     * The position indexes straight into categories, so the list must not change size without a
     * matching notify call. Otherwise the index can run past the end.
     */
    override fun onBindViewHolder(holder: OnboardingCategoryViewHolder, position: Int) {
        holder.bind(categories[position], onItemSelected)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Clears and refills the constructor's own list rather than swapping the reference. It then
     * redraws every row, because no per-item diff is computed.
     */
    fun update(data: List<OnboardingCategory>) {
        categories.clear()
        categories.addAll(data)
        notifyDataSetChanged()
    }

    class OnboardingCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing view id fail at holder creation rather than later during bind.
         */
        private val cardView: MaterialCardView = view.findViewById(R.id.cv_content)!!
        private val iconView: ImageView = view.findViewById(R.id.iv_icon)!!
        private val loadingIconView: ImageView = view.findViewById(R.id.iv_loading_icon)!!
        private val emojiView: TextView = view.findViewById(R.id.tv_icon)!!
        private val titleView: TextView = view.findViewById(R.id.tv_title)!!
        private val arrowView: ImageView = view.findViewById(R.id.iv_arrow_right)!!

        fun bind(category: OnboardingCategory, onItemSelected: (OnboardingCategory) -> Unit) {
            // Placeholder rows stop here, so they get no stroke, title, icon or click listener.
            if (category.isLoadingItem) return

            val borderWidth = cardView.context.resources.getDimension(R.dimen.card_border_width)
            // getDimension returns pixels as a float, and toInt truncates it. For example, 2.75
            // becomes a 2-pixel stroke.
            cardView.strokeWidth = borderWidth.toInt()

            titleView.setTextWithoutBackground(category.localizedText)

            // A null or blank emoji code falls back to the image URL. Each branch clears or hides
            // the other view, so a recycled holder doesn't keep the previous row's emoji or image.
            if (category.imageEmojiCode.isNullOrBlank()) {
                emojiView.text = null
                iconView.show()
                Glide.with(iconView.context)
                    .load(category.imageUrl)
                    .into(iconView)
            } else {
                iconView.hide()
                emojiView.text = category.imageEmojiCode?.unicodeToHtml()
            }

            loadingIconView.hide()
            arrowView.show()

            // The listener captures the category bound here, so a tap reports this row's item to
            // the adapter's callback.
            itemView.singleClickListener {
                onItemSelected(category)
            }
        }
    }
}
