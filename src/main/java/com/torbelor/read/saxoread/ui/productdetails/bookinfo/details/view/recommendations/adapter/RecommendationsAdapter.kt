/*
 * Supplies RecyclerView rows from an internal copy of a book list, binding each row with one
 * shared TimeFormatUtils. A row reports a click by its position, and the adapter maps that
 * position back to a book for onItemClick. updateData replaces the whole list and redraws every
 * row.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.viewholder.RecommendationsViewHolder

class RecommendationsAdapter(private val onItemClick: (book: GeneralBookInfo) -> Unit,
                             private val timeFormatUtils: TimeFormatUtils
) : RecyclerView.Adapter<RecommendationsViewHolder>() {

    private val dataList = arrayListOf<GeneralBookInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationsViewHolder {
        val context = parent.context
        return LayoutInflater
            .from(context)
            .inflate(R.layout.adapter_book_horizontal_item, parent, false)
            .run { RecommendationsViewHolder(this) { bookPosition ->
                onItemClick(data[bookPosition]) } }
    }

    override fun onBindViewHolder(holder: RecommendationsViewHolder, position: Int) {
        holder.bind(data[position], timeFormatUtils)
    }

    override fun onViewRecycled(holder: RecommendationsViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    override fun getItemCount() = data.size

    /**
     * Returns dataList itself rather than a copy, so it always shows the current contents.
     */
    val data: List<GeneralBookInfo>
        get() = dataList

    /**
     * The elements are copied in, so later changes to the caller's list are not seen;
     * notifyDataSetChanged redraws every row.
     */
    fun updateData(data: List<GeneralBookInfo>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }
}
