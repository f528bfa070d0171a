/*
 * Describes each bookshelf tab as a constant. Each constant carries its tab title string, the
 * server shelf category it loads, its position among the tabs, and the title and subtitle shown
 * when the tab has no books.
 */
package com.torbelor.read.core.model

import com.torbelor.read.core.R
import com.torbelor.read.core.net.NetConstants.ShelfCategory

enum class BookshelfTab(val titleResId: Int, val category: ShelfCategory, val tabPosition: Int, val noContentTitle: Int, val noContentSubtitle: Int?) {
    ACTIVE(R.string.shelf_active_tab_title, ShelfCategory.active, 0, R.string.empty_shelf_active_title, R.string.empty_shelf_active_subtitle),
    SUBSCRIPTION(R.string.shelf_favourite_tab_title, ShelfCategory.subscription, 1, R.string.empty_shelf_saved_title, R.string.empty_shelf_saved_subtitle),
    PURCHASED(R.string.shelf_purchased_tab_title, ShelfCategory.purchased, 2, R.string.empty_shelf_bought_title, R.string.empty_shelf_bought_subtitle),
    /**
     * DOWNLOADED uses the same subscription category as SUBSCRIPTION, so the two tabs query one
     * shelf category and differ only in position and strings.
     */
    DOWNLOADED(R.string.shelf_downloaded_tab_title, ShelfCategory.subscription, 3, R.string.empty_shelf_downloads_title, R.string.empty_shelf_downloads_subtitle),
    /**
     * A null noContentSubtitle, as here and for ALL, leaves the empty state with a title only, so
     * readers of this field must handle null.
     */
    VOUCHER(R.string.shelf_voucher_tab_title, ShelfCategory.voucher, 4, R.string.empty_shelf_free_title, null),
    FINISHED(R.string.shelf_finished_tab_title, ShelfCategory.finished, 5, R.string.empty_shelf_read_title, R.string.empty_shelf_read_subtitle),
    ALL(R.string.shelf_all_tab_title, ShelfCategory.all, 6, R.string.empty_shelf_all_title, null)
}
