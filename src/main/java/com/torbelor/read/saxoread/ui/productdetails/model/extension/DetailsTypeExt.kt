/*
 * Gives the localized label for a book format, or null when no Context is passed. As an extension
 * that takes a parameter, it sits beside the enum's own toString() and does not replace it.
 */
package com.torbelor.read.saxoread.ui.productdetails.model.extension

import android.content.Context
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType

fun DetailsType.toString(context: Context?) = when (this) {
    DetailsType.EBOOK -> context?.getString(R.string.E_book)
    DetailsType.AUDIO -> context?.getString(R.string.AudioBook)
}
