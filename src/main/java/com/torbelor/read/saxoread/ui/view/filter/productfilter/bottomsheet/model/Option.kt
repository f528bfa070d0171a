/*
 * Defines the menu entries, each a title string paired with an icon drawable, and builds the entry
 * lists for the two menus.
 */
package com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torbelor.read.core.net.model.responsemodel.BookInfo
import com.torbelor.read.saxoread.R

enum class Option(@StringRes val textRes: Int, @DrawableRes val resId: Int) {
    MARK_AS_READ(R.string.details_menu_mark_as_read, R.drawable.ic_menu_mark_as_read),
    MARK_AS_UNREAD(R.string.details_menu_unread, R.drawable.ic_menu_mark_as_read_done),
    SHARE(R.string.details_menu_share, R.drawable.ic_menu_share),
    REMOVE(R.string.carousel_menu_remove_title, R.drawable.ic_trash_can),
    CHECK_BOOK_DETAILS(R.string.carousel_menu_show_details_title, R.drawable.ic_info_rounded);

    companion object {
        /**
         * A null book gives an empty menu. Otherwise the first entry depends on reading state:
         * finished=true gives [MARK_AS_UNREAD, SHARE], and finished=false gives [MARK_AS_READ,
         * SHARE].
         */
        fun getProductDetailsMenuOptions(bookInfo: BookInfo?): List<Option> =
            if (bookInfo == null) arrayListOf()
            else mutableListOf(if (bookInfo.finished) MARK_AS_UNREAD else MARK_AS_READ, SHARE)

        fun getPremiumShareDialogOptions(): List<Option> = mutableListOf(REMOVE, CHECK_BOOK_DETAILS, SHARE)
    }
}
