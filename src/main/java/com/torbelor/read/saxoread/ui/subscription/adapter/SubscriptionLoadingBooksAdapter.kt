/*
 * Fills an endless row with one placeholder book from asLoadingItem, bound at every position
 * through the same layout and holder as the real books adapter.
 */
package com.torbelor.read.saxoread.ui.subscription.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.premium.view.viewholder.PremiumBookViewHolder

internal class SubscriptionLoadingBooksAdapter : RecyclerView.Adapter<PremiumBookViewHolder>() {
    /**
     * One item is created per adapter and reused for every position, so binding never indexes a
     * list and has no empty case.
     */
    val item = GeneralBookInfoResponseItem.asLoadingItem()
    val timeFormatUtils = TimeFormatUtils()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBookViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_subscription_book_horizontal_item, parent, false)
        return PremiumBookViewHolder(view, {}, {})
    }

    override fun onBindViewHolder(holder: PremiumBookViewHolder, position: Int) {
        holder.bind(item, timeFormatUtils)
    }

    override fun getItemCount(): Int = Int.MAX_VALUE
}
