package com.torbelor.read.saxoread.ui.productdetails.model

import com.torbelor.read.core.model.BookshelfTab

/**
 * Only type, bookId and bannerTitle are required; the other fields default, so most banners carry
 * no action text, shelf or success action.
 */
data class BannerAction(
    val type: BannerActionType,
    val bookId: String,
    val bannerTitle: String,
    val textFormat: Int? = null, // Used as base text for some actions (e.g. REMOVED_FROM_SHELF)
    val actionText: Int? = null,
    val selectedShelf: BookshelfTab? = null,
    val successAction: SuccessAction = SuccessAction.NOTHING,
    val isAudiobook: Boolean = false
)
