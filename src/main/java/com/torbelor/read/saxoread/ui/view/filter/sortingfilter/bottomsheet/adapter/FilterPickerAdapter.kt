/*
 * Shows a list of sorting filters, each row with a title and a selection circle that gets a
 * checkmark when the row is the selected filter. refreshFilters replaces the whole list and the
 * selection from a (selected, available) pair. A tap on a row passes that filter to onItemClick,
 * moves the selection to it and redraws only the old and new rows. The list and the selected
 * filter are shared by the adapter and every view holder, so each redraw reads the current
 * selection.
 */
package com.torbelor.read.saxoread.ui.view.filter.sortingfilter.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.singleClickListener

class FilterPickerAdapter(
    private val filters: MutableList<BookFilter> = mutableListOf(),
    private var selectedFilter: BookFilter = BookFilter.NONE,
    private val onItemClick: (BookFilter) -> Unit
) : RecyclerView.Adapter<FilterPickerAdapter.FilterViewHolder>() {

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTitle: AppCompatTextView = view.findViewById(R.id.tv_filter_title)!!
        private val ivSelectionBackground: AppCompatImageView = view.findViewById(R.id.iv_filter_selection)!!
        private val ivSelectionCheckmark: AppCompatImageView = view.findViewById(R.id.iv_filter_selection_checkmark)!!

        fun updateViews(index: Int) {
            val currentFilter = filters[index]

            // The filter's title is a string resource id, so it is resolved through the view's
            // context.
            tvTitle.text = tvTitle.context.getString(currentFilter.title)
            updateSelectionState(ivSelectionBackground, ivSelectionCheckmark, currentFilter)

            // The listener captures currentFilter, so a recycled holder gets a new listener each
            // time it is bound.
            itemView.singleClickListener {
                onItemClick(currentFilter)
                // The old index must be read before selectedFilter is reassigned, or the
                // previously checked row would never be redrawn.
                val previousIndex = filters.indexOf(selectedFilter)
                selectedFilter = currentFilter
                notifyItemChanged(filters.indexOf(selectedFilter))
                notifyItemChanged(previousIndex)
            }
        }

        private fun updateSelectionState(
            ivBack: AppCompatImageView,
            ivCheckmark: AppCompatImageView,
            filter: BookFilter
        ) {
            // This compares references, not equals(), so the selection has to be the same object
            // as the list entry.
            if (selectedFilter === filter) {
                ivBack.setImageResource(R.drawable.ic_version_circle_checked)
                ivCheckmark.visibility = View.VISIBLE
            } else {
                ivBack.setImageResource(R.drawable.ic_version_circle)
                ivCheckmark.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_filter_item, parent, false)

        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.updateViews(position)
    }

    override fun getItemCount(): Int = filters.size

    /**
     * first is the selected filter and second is the list to show; the list is copied into the
     * adapter's own mutable list.
     */
    fun refreshFilters(filters: Pair<BookFilter, List<BookFilter>>) {
        this.filters.clear()
        this.filters.addAll(filters.second)
        this.selectedFilter = filters.first
        // Both the items and the selection may change, so every row is rebound.
        notifyDataSetChanged()
    }
}
