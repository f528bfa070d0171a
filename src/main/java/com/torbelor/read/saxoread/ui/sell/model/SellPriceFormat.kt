/*
 * Formats and parses prices with Danish number symbols and always two decimals, so 1234.5 becomes
 * "1.234,50".
 */
package com.torbelor.read.saxoread.ui.sell.model

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 *
 * Single formatting for sell fragments
 */
class SellPriceFormat {
    private val decimalPattern = "#,###.00"
    private val locale = Locale("da", "DK")

    //DecimalFormat is not thread safe class
    private val decimalFormat = NumberFormat.getInstance(locale) as DecimalFormat

    init {
        decimalFormat.groupingSize = 3
        decimalFormat.applyPattern(decimalPattern)
    }

    fun format(price: Double?): String {
        return decimalFormat.format(price)
    }

    /**
     * Returns null instead of throwing when the text has no leading number; parsing stops where
     * the number ends, so "12,5 kr" gives 12.5.
     */
    fun parse(value: String): Double? {
        return try {
            decimalFormat.parse(value)?.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
