/*
 * Feeds a RecyclerView an endless, looping row of book items read from a string array resource,
 * each shown in the horizontal subscription book layout.
 */
package com.torbelor.read.saxoread.ui.subscription.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.premium.view.viewholder.PremiumBookViewHolder

internal class SubscriptionBooksAdapter(context: Context) : RecyclerView.Adapter<PremiumBookViewHolder>() {
    var items = emptyList<GeneralBookInfoResponseItem>()
    val timeFormatUtils = TimeFormatUtils()
    init {
        val xs = context.resources.getStringArray(R.array.subscription_page_books)
        items = GeneralBookInfoResponseItem.fromImageArray(xs)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumBookViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_subscription_book_horizontal_item, parent, false)
        // Both holder callbacks are empty lambdas, so whatever would trigger them has no effect
        // here.
        return PremiumBookViewHolder(view, {}, {})
    }

    /**
     * With 5 items, position 12 binds item 12 mod 5 = 2. The list must not be empty, since mod by
     * zero throws ArithmeticException.
     */
    override fun onBindViewHolder(holder: PremiumBookViewHolder, position: Int) {
        // The list repeats endlessly, so wrap the position around the real items
        holder.bind(items[position.mod(items.size)], timeFormatUtils)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * A count of Int.MAX_VALUE lets the user scroll without reaching an end in practice.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
