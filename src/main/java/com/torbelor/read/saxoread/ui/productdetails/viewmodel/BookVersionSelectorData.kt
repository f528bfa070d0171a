/*
 * Pairs the details of every version with the index of the selected one.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData

data class BookVersionSelectorData(
    val bookDetails: List<BookDetailsData>,
    val selectedVersionIndex: Int
)
