/*
 * Shows the type filter as a tablet dialog that reuses the bottom sheet's static setup, so both
 * presentations share one view initialisation and one set of observers. The dialog's own
 * TypeFilterViewModel drives the sorting view, the activity-scoped HomeActivityViewModel is shared
 * with the rest of the screen, and the observers get a callback that dismisses this dialog.
 */
package com.torbelor.read.saxoread.ui.view.filter.typefilter.tabletdialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.databinding.FragmentDialogTypeFilterBinding
import com.torbelor.read.saxoread.ui.view.SortingFilterView
import com.torbelor.read.saxoread.ui.view.filter.typefilter.bottomsheet.TypeFilterBottomSheetFragment
import com.torbelor.read.saxoread.ui.view.filter.typefilter.viewmodel.TypeFilterViewModel
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class TypeFilterTabletDialogFragment :
    BaseTabletDialogFragment<FragmentDialogTypeFilterBinding>(FragmentDialogTypeFilterBinding::inflate) {

    companion object {
        const val TAG = "MAIN_FILTER_DIALOG_FRAGMENT"
    }

    /**
     * Because it is activity-scoped, this is the same instance that other fragments in the same
     * activity receive.
     */
    private val viewModelHomeActivity: HomeActivityViewModel by activityViewModels()
    private val viewModelMainFilter: TypeFilterViewModel by viewModels()

    /**
     * Tapping outside the dialog closes it.
     */
    override val isDialogCancelableOnTouchOutside = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the bottom sheet's setup so tablet and phone dialogs behave the same
        val viewSortingFilter: SortingFilterView = binding.viewSortingFilter
        TypeFilterBottomSheetFragment.initViews(viewSortingFilter, viewModelMainFilter)
        // The observers are bound to viewLifecycleOwner, so they stop when this dialog's view is
        // destroyed.
        TypeFilterBottomSheetFragment.initObservers(
            viewModelMainFilter,
            viewModelHomeActivity,
            viewLifecycleOwner,
            binding.viewSortingFilter
        ) { dismiss() }
    }
}
