/*
 * Chooses which book-version filter dialog to show by screen size: tablets get a dialog fragment
 * and other devices a bottom sheet, each shown through the given fragment manager under its own
 * tag.
 */
package com.torbelor.read.saxoread.ui.view.filter.versionfilter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.saxoread.ui.view.filter.versionfilter.bottomsheet.BookVersionFilterBottomSheetDialogFragment
import com.torbelor.read.saxoread.ui.view.filter.versionfilter.tabletdialog.BookVersionFilterDialogFragment
import com.torbelor.read.ui.extension.isTablet

class BookVersionFilterMultiDialog  {

    fun show(context: Context, childFragmentManager: FragmentManager) {
        if (context.isTablet()) {
            // The tag names this fragment inside childFragmentManager, so it can later be found
            // with findFragmentByTag.
            BookVersionFilterDialogFragment.newInstance().show(
                childFragmentManager,
                "BOOK_VERSION_FILTER_DIALOG_FRAGMENT"
            )
        } else {
            BookVersionFilterBottomSheetDialogFragment.newInstance().show(
                childFragmentManager,
                "BOOK_VERSION_BOTTOM_SHEET_DIALOG_FRAGMENT"
            )
        }
    }
}
