/*
 * Opens the author filter in a form that depends on device type: tablets get a dialog fragment and
 * other devices a bottom sheet. Each call creates a new fragment instance and shows it through the
 * given fragment manager.
 */
package com.torbelor.read.saxoread.ui.view.filter.authorfilter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.saxoread.ui.view.filter.authorfilter.bottomsheet.AuthorFilterBottomSheetFragment
import com.torbelor.read.saxoread.ui.view.filter.authorfilter.tabletdialog.AuthorFilterTabletDialogFragment
import com.torbelor.read.ui.extension.isTablet

class AuthorFilterMultiDialog {
    fun show(context: Context, childFragmentManager: FragmentManager) {
        // Each branch uses its own tag, so looking up a fragment by tag finds only the variant
        // that was shown.
        if (context.isTablet()) {
            // show dialog for tablets
            val filterDialog = AuthorFilterTabletDialogFragment.newInstance()
            filterDialog.show(childFragmentManager, "AUTHOR_FILTER_TABLET_DIALOG_FRAGMENT")
        } else {
            // show bottom sheet for other devices
            val bottomSheetAuthorFilter = AuthorFilterBottomSheetFragment.newInstance()
            bottomSheetAuthorFilter.show(childFragmentManager, "AUTHOR_PICKER_FRAGMENT")
        }
    }
}
