/*
 * Pairs the currently selected format with the formats the title offers.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType

data class FormatSelectorData(
    val selectedType: DetailsType,
    val availableBooks: AvailableBooks
)
