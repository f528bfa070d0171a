/*
 * Shows a bottom sheet for picking a book format filter by linking the activity-scoped
 * HomeActivityViewModel with a TypeFilterViewModel scoped to this fragment. User actions on
 * SortingFilterView go to TypeFilterViewModel through callbacks. Observers seed that model from
 * the activity's format filter, show its filter list, and send each newFilter value back to the
 * activity model. They also close the sheet when dismiss emits. The companion helpers take every
 * dependency as a parameter, and onViewCreated runs initViews before initObservers.
 */
package com.torbelor.read.saxoread.ui.view.filter.typefilter.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetSortingFilterBinding
import com.torbelor.read.saxoread.ui.view.SortingFilterView
import com.torbelor.read.saxoread.ui.view.filter.typefilter.viewmodel.TypeFilterViewModel
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class TypeFilterBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetSortingFilterBinding>(
    FragmentBottomSheetSortingFilterBinding::inflate
) {

    private val viewModelHomeActivity: HomeActivityViewModel by activityViewModels()
    /**
     * Scoped by viewModels() to this fragment, so the pending selection is discarded with the
     * sheet, while the activity model outlives it.
     */
    private val viewModelMainFilter: TypeFilterViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewSortingFilter = binding.viewSortingFilter

        initViews(viewSortingFilter, viewModelMainFilter)

        // Observers are tied to viewLifecycleOwner so they stop when the sheet's view is
        // destroyed.
        initObservers(viewModelMainFilter, viewModelHomeActivity, viewLifecycleOwner, viewSortingFilter) { dismiss() }
    }

    companion object {

        const val TAG = "MAIN_FILTER_PICKER_FRAGMENT"

        fun initViews(
            view: SortingFilterView,
            viewModelMainFilter: TypeFilterViewModel
        ) {
            view.apply {
                onFilterConfirmed = { viewModelMainFilter.applyFilter() }
                onFilterSelected = { viewModelMainFilter.selectFilter(it) }
                onDismiss = { viewModelMainFilter.onDismiss() }
                initViews(R.string.filter_select_format_title)
            }
        }

        fun initObservers(
            viewModelMainFilter: TypeFilterViewModel,
            viewModelHomeActivity: HomeActivityViewModel,
            viewLifecycleOwner: LifecycleOwner,
            view: SortingFilterView,
            onDismiss: () -> Unit
        ) {
            // Each new activity value re-seeds the sheet's filter list, including the value
            // present when observation starts.
            viewModelHomeActivity.bookFormatFilter.observe(viewLifecycleOwner) { viewModelMainFilter.initFilters(it) }
            viewModelMainFilter.filters.observe(viewLifecycleOwner) { view.initRv(it) }
            viewModelMainFilter.newFilter.observe(viewLifecycleOwner) { viewModelHomeActivity.updateBookTypeFilter(it) }
            viewModelMainFilter.dismiss.observe(viewLifecycleOwner) { onDismiss() }
        }
    }
}
