/*
 * Shows Option entries in a RecyclerView, each row with a title and an icon, and passes the tapped
 * Option to onItemClick. The adapter keeps its own mutable list. refreshOptions replaces that
 * list's contents and rebinds every row, and each holder reads the entry at its bound position
 * from the same list.
 */
package com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.ui.extension.singleClickListener

class OptionsMenuAdapter(
    private val options: MutableList<Option> = ArrayList(),
    private val onItemClick: (Option) -> Unit
) : RecyclerView.Adapter<OptionsMenuAdapter.OptionsMenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsMenuViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_option_menu_item, parent, false).let { OptionsMenuViewHolder(it) }
    }

    override fun onBindViewHolder(holder: OptionsMenuViewHolder, position: Int) {
        holder.updateViews(position)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter. notifyDataSetChanged redraws all rows because no per-item changes are
     * computed.
     */
    fun refreshOptions(options: List<Option>) {
        this.options.clear()
        this.options.addAll(options)
        notifyDataSetChanged()
    }

    inner class OptionsMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * If the inflated layout lacks either id, the !! throws while the holder is being created,
         * not later during a bind.
         */
        private val tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_menu_title)!!
        private val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_menu_icon)!!

        fun updateViews(index: Int) {
            val option = options[index]
            tvTitle.text = tvTitle.context.getString(option.textRes)
            ivIcon.setImageResource(option.resId)
            // The listener is set again on each bind, so a recycled row reports the option it now
            // shows.
            itemView.singleClickListener {
                onItemClick(option)
            }
        }

    }

}
