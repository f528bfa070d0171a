/*
 * Shows DebugEventsItem entries in a RecyclerView, one inflated row per item, each row showing
 * that item's pretty-printed JSON.
 */
package com.torbelor.read.saxoread.debug.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.R

class DebugEventsAdapter(private val data: MutableList<DebugEventsItem>) :
    RecyclerView.Adapter<DebugEventsAdapter.DebugEventsItemViewHolder>() {
    class DebugEventsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: DebugEventsItem) {
            // tv_value is looked up on every bind, and the !! throws if the row layout lacks that
            // id.
            val tvValue = itemView.findViewById<TextView>(R.id.tv_value)
            tvValue!!.text = data.jsonString
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DebugEventsItemViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.events_list_item, parent, false)

        return DebugEventsItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: DebugEventsItemViewHolder, position: Int) {
        // getOrNull keeps the row's previous text instead of throwing when position is past the
        // end of the list.
        val item = data.getOrNull(position)
        item?.let {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Mutates the list passed to the constructor in place; notifyDataSetChanged redraws every row,
     * not just the appended range.
     */
    fun appendData(events: List<DebugEventsItem>) {
        data.addAll(events)
        notifyDataSetChanged()

    }
}
