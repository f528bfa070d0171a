/*
 * Picks how the type filter is presented based on the device: tablets get a dialog fragment and
 * other devices get a bottom sheet, each shown through the given child fragment manager.
 */
package com.torbelor.read.saxoread.ui.view.filter.typefilter

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.torbelor.read.saxoread.ui.view.filter.typefilter.bottomsheet.TypeFilterBottomSheetFragment
import com.torbelor.read.saxoread.ui.view.filter.typefilter.tabletdialog.TypeFilterTabletDialogFragment
import com.torbelor.read.ui.extension.isTablet

class TypeFilterMultiDialog {

    fun show(context: Context, childFragmentManager: FragmentManager) {
        if (context.isTablet()) {
            TypeFilterTabletDialogFragment().show(childFragmentManager, TypeFilterTabletDialogFragment.TAG)
        } else {
            // Each branch shows its fragment under its own tag, so the two fragments are
            // registered under different names.
            TypeFilterBottomSheetFragment().show(childFragmentManager, "MAIN_FILTER_PICKER_FRAGMENT")
        }
    }
}
