/*
 * Chooses how to present the sorting filter picker: a dialog fragment on tablets and a bottom
 * sheet otherwise, each built from the same pair of selected and available filters and shown on
 * the given child fragment manager.
 */
package com.torbelor.read.saxoread.ui.view.filter.sortingfilter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.bottomsheet.SortingFilterBottomSheetFragment
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.tabletdialog.SortingFilterTabletDialogFragment
import com.torbelor.read.ui.extension.isTablet

class SortingFilterMultiDialog {

    fun show(
        context: Context,
        childFragmentManager: FragmentManager,
        pair: Pair<BookFilter, List<BookFilter>>
    ) {
        if (context.isTablet()) {
            val dialog = SortingFilterTabletDialogFragment.newInstance(pair)
            // Both branches register under the bottom sheet's tag, so a lookup by that tag finds
            // whichever variant is showing.
            dialog.show(childFragmentManager, SortingFilterBottomSheetFragment.TAG)
        } else {
            val bottomSheet = SortingFilterBottomSheetFragment.newInstance(pair)
            bottomSheet.show(childFragmentManager, SortingFilterBottomSheetFragment.TAG)
        }
    }
}
