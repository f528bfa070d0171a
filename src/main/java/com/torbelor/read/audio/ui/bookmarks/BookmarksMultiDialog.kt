package com.torbelor.read.audio.ui.bookmarks

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.audio.ui.bookmarks.bottomsheet.BookmarksBottomSheetDialog
import com.torbelor.read.audio.ui.bookmarks.tabletdialog.BookmarksTabletDialog
import com.torbelor.read.ui.extension.isTablet

class BookmarksMultiDialog {
    fun show(context: Context, fragmentManager: FragmentManager, bookId: String) {
        // Tablets get a dialog and phones a bottom sheet, both for the same book.
        if (context.isTablet()) {
            BookmarksTabletDialog.newInstance(bookId).show(fragmentManager, BookmarksTabletDialog.TAG)
        } else {
            BookmarksBottomSheetDialog.newInstance(bookId).show(fragmentManager, BookmarksBottomSheetDialog.TAG)
        }
    }

    /**
     * Either form may be showing, so both tags are tried.
     */
    fun dismiss(manager: FragmentManager) {
        (manager.findFragmentByTag(BookmarksTabletDialog.TAG) as BookmarksTabletDialog?)?.dismiss()
        (manager.findFragmentByTag(BookmarksBottomSheetDialog.TAG) as BookmarksBottomSheetDialog?)?.dismiss()
    }
}
