/*
 * Renders the premium rows as a vertical list in which each row is either a banner image or a
 * titled horizontal carousel of books. refresh diffs the new rows against the held list, matching
 * rows by their order value, then swaps in the new rows and dispatches the changes. A carousel row
 * builds a fresh nested PremiumBooksAdapter on each bind from either its active books or its
 * paginated content items, and book taps and long taps reach the constructor callbacks with a flag
 * telling whether the row is the active-books one.
 */
package com.torbelor.read.saxoread.ui.premium.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.torbelor.read.core.net.model.responsemodel.Content
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.model.responsemodel.PremiumModel
import com.torbelor.read.core.net.model.responsemodel.PremiumModelType
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.premium.view.viewholder.PremiumBookViewHolder
import com.torbelor.read.ui.extension.initHorizontalRV

const val ADDITIONAL_VIEWS_VISIBILITY_DELAY = 100L
/**
 * Cache and pool sizes for each nested carousel list, passed to initHorizontalRV.
 */
const val RV_CAROUSEL_ITEMS_CACHE_SIZE = 100
const val RV_CAROUSEL_ITEMS_POOL_SIZE = 100

class PremiumAdapter(
    val onItemSelected: (Boolean, GeneralBookInfoResponseItem) -> Unit,
    val onLongClick: (Boolean, GeneralBookInfoResponseItem) -> Unit,
    val onBannerSelected: (Content?) -> Unit,
    val timeFormatUtils: TimeFormatUtils
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows currently shown; refresh replaces its contents as a whole and the holders read from
     * it by position.
     */
    val premium = mutableListOf<PremiumModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The banner view type gets the banner layout; every other view type gets the carousel
        // layout.
        return if (viewType == PremiumModelType.BANNER.viewType) {
            BannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_premium_banner, parent, false)
            )
        } else CarouselViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_genre, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PremiumModelType.BANNER.viewType -> {
                val bannerViewHolder = holder as BannerViewHolder
                bannerViewHolder.bind(premium[position])
            }
            else -> {
                val carouselViewHolder = holder as CarouselViewHolder
                carouselViewHolder.bind(premium[position])
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only the banner type is recognised; any other type value, including an unknown one, is
        // shown as a carousel.
        val type = premium[position].type
        return when (type) {
            PremiumModelType.BANNER.type -> PremiumModelType.BANNER.viewType
            else -> PremiumModelType.CAROUSEL.viewType
        }
    }

    override fun getItemCount(): Int {
        return premium.size
    }

    fun refresh(items: List<PremiumModel>) {
        // The diff is computed on the calling thread before the list changes, because the callback
        // reads both the old premium list and the new items.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return premium.size
            }

            override fun getNewListSize(): Int {
                return items.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows count as the same item when their order values match, so two rows sharing
                // an order are treated as one identity; content equality then rests on the model's
                // equals.
                return premium[oldItemPosition].order == items[newItemPosition].order
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[newItemPosition] == premium[oldItemPosition]
            }
        })
        // The held list is swapped before dispatching so that the bind calls the dispatch triggers
        // read the new rows.
        premium.clear()
        premium.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class BannerViewHolder(itemView: View) : ViewHolder(itemView) {

        private val ivBanner = itemView.findViewById<ImageView>(R.id.iv_banner)

        init {
            itemView.setOnClickListener {
                // The row is looked up at the holder's current adapter position at tap time, not
                // captured at bind time.
                onBannerSelected.invoke(premium[adapterPosition].content)
            }
        }

        fun bind(model: PremiumModel) {
            // A banner without an image URL hides the image view instead of loading anything.
            if (model.content?.imageUrl != null) {
                Glide.with(itemView).load(model.content?.imageUrl ?: "").into(ivBanner)
                ivBanner.visibility = View.VISIBLE
            } else {
                ivBanner.visibility = View.GONE
            }
        }
    }

    inner class CarouselViewHolder(itemView: View) : ViewHolder(itemView) {

        private val tvTitle = itemView.findViewById<AppCompatTextView>(R.id.tv_genre_title)
        private val rvItems = itemView.findViewById<RecyclerView>(R.id.rv_genre_items)

        fun bind(model: PremiumModel) {
            setTitle(model)
            setRecyclerView(model)
        }

        private fun setTitle(model: PremiumModel) {
            tvTitle.text = model.name
            // A null or empty name hides the title.
            if (!model.name.isNullOrEmpty()) {
                tvTitle.visibility = View.VISIBLE
            } else {
                tvTitle.visibility = View.GONE
            }
        }

        private fun setRecyclerView(model: PremiumModel) {
            // isActiveBooksRow is nullable; only an explicit true selects the active books, while
            // null or false use the paginated content items.
            if (model.isActiveBooksRow == true) {
                prepareRecyclerViewState(true, model.activeBooks)
            } else {
                prepareRecyclerViewState(false, model.content?.paginationPublicationViewModel?.items)
            }
        }

        private fun prepareRecyclerViewState(
            isActiveBooksCarousel: Boolean,
            books: List<GeneralBookInfoResponseItem>?
        ) {
            // Null and empty book lists both hide the nested list instead of binding an empty
            // adapter.
            if (books == null || books.isEmpty()) {
                rvItems.visibility = View.GONE
            } else {
                // A recycled holder may have hidden the list for an empty row before
                rvItems.visibility = View.VISIBLE
                initRecyclerView(
                    isActiveBooksCarousel,
                    books,
                    timeFormatUtils
                )
            }
        }

        private fun initRecyclerView(
            isActiveBooksCarousel: Boolean = false,
            generalBookInfoResponseItem: List<GeneralBookInfoResponseItem>,
            timeFormatUtils: TimeFormatUtils
        ) {
            // A new adapter is created on every bind, so the nested list is rebuilt whenever its
            // row is rebound, for example by notifyItemChanged(0) for the shelf row; the books are
            // copied into a new list.
            val adapter = PremiumBooksAdapter(
                isActiveBooksCarousel,
                generalBookInfoResponseItem.toMutableList(),
                onItemSelected,
                onLongClick,
                timeFormatUtils
            )
            rvItems.initHorizontalRV(
                adapter,
                cacheSize = RV_CAROUSEL_ITEMS_CACHE_SIZE,
                poolSize = RV_CAROUSEL_ITEMS_POOL_SIZE
            )
        }
    }

    /**
     * Nested adapter for one carousel: all items share one view type and are bound with the row's
     * active-books flag.
     */
    private class PremiumBooksAdapter(
        val isActiveBooksCarousel: Boolean,
        val items: List<GeneralBookInfoResponseItem>,
        val onItemSelected: (Boolean, GeneralBookInfoResponseItem) -> Unit,
        val onLongClick: (Boolean, GeneralBookInfoResponseItem) -> Unit,
        val timeFormatUtils: TimeFormatUtils
    ) :
        RecyclerView.Adapter<PremiumBookViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBookViewHolder {
            return PremiumBookViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_book_horizontal_item, parent, false),
                {
                    // The holder's callbacks pass a position, and the book is looked up in items
                    // at tap time; isActiveBooksCarousel is passed along so the receiver can tell
                    // which kind of row the book came from.
                    onItemSelected.invoke(isActiveBooksCarousel, items[it])
                },
                {
                    onLongClick.invoke(isActiveBooksCarousel, items[it])
                }
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PremiumBookViewHolder, position: Int) {
            holder.bind(items[position], timeFormatUtils, isActiveBooksCarousel)
        }

        override fun onViewRecycled(holder: PremiumBookViewHolder) {
            super.onViewRecycled(holder)
            // After the base class runs, each recycled holder gets its own onViewRecycled call.
            holder.onViewRecycled()
        }

        override fun getItemViewType(position: Int): Int {
            // One view type for every book, so all holders in the nested pool can be swapped for
            // one another.
            return 0
        }
    }
}
