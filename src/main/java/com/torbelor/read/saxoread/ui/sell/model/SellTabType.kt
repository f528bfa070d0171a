/*
 * Sell tabs, each pairing a title string resource with the numeric position that from() turns back
 * into the entry.
 */
package com.torbelor.read.saxoread.ui.sell.model

import com.torbelor.read.saxoread.R

/**
 * List of tabs in a sell section.
 */
enum class SellTabType(val titleId: Int, val value: Int) {
    SELL_TAB_FOR_SALE(R.string.for_sale, 0),
    SELL_TAB_AWAITING(R.string.awaiting, 1),
    SELL_TAB_SOLD(R.string.sold, 2);

    companion object {
        /**
         * Any value other than 0, 1 or 2 gives null.
         */
        fun from(value: Int): SellTabType? {
            return when (value) {
                SELL_TAB_FOR_SALE.value -> SELL_TAB_FOR_SALE
                SELL_TAB_AWAITING.value -> SELL_TAB_AWAITING
                SELL_TAB_SOLD.value -> SELL_TAB_SOLD
                else -> null
            }
        }
    }
}
