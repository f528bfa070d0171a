/*
 * Chooses the loading placeholder drawable for a book grid item from its loading item type.
 */
package com.torbelor.read.ui.extension

import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.model.GridLoadingItemType
import com.torbelor.read.ui.R

fun GeneralBookInfo.getLoadingImageRes() = when (loadingItemType) {
    GridLoadingItemType.SQUARE -> {
        R.drawable.ic_loading_grid_square
    }
    GridLoadingItemType.TALL -> {
        R.drawable.ic_loading_grid_tall
    }
    else -> {
        R.drawable.ic_loading_grid_square
    }
}
