/*
 * Bottom sheet that lets the user pick a sort filter, taking the current and available filters
 * from fragment arguments and forwarding view callbacks to a view model owned by the parent
 * fragment. It must be created through newInstance, because initViews reads the two argument keys
 * that newInstance writes. Once the view exists, initViews wires the view, and initObservers
 * closes the sheet each time the view model's dismiss emits.
 */
package com.torbelor.read.saxoread.ui.view.filter.sortingfilter.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetSortingFilterBinding
import com.torbelor.read.saxoread.ui.view.SortingFilterView
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.viewmodel.SortingFilterViewModel
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class SortingFilterBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetSortingFilterBinding>(FragmentBottomSheetSortingFilterBinding::inflate) {

    // Shared with the parent fragment so both observe the same filter state
    private val viewModelFilter: SortingFilterViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews(binding.viewSortingFilter, viewModelFilter, arguments)
        initObservers(viewModelFilter, viewLifecycleOwner) { dismiss() }
    }

    companion object {
        const val TAG_SELECTED_FILTER = "TAG_SELECTED_FILTER"
        const val TAG_AVAILABLE_FILTERS = "TAG_AVAILABLE_FILTERS"

        /**
         * The selected filter is stored as a Serializable, but the available filters are stored as
         * names so they fit a string array list; initViews maps the names back with valueOf.
         */
        fun newInstance(pair: Pair<BookFilter, List<BookFilter>>) = SortingFilterBottomSheetFragment().apply {
            val bundle = Bundle().apply {
                putSerializable(TAG_SELECTED_FILTER, pair.first)
                putStringArrayList(TAG_AVAILABLE_FILTERS, ArrayList(pair.second.map { it.name }))
            }
            arguments = bundle
        }

        fun initViews(
            view: SortingFilterView,
            viewModelFilter: SortingFilterViewModel,
            arguments: Bundle?,
        ) {
            // Resets the shared view model's selection before the view is wired, because that view
            // model belongs to the parent fragment and outlives this sheet.
            viewModelFilter.onFilterSelected(BookFilter.NONE)
            view.apply {
                onFilterConfirmed = { viewModelFilter.onFilterConfirmed() }
                onFilterSelected = { viewModelFilter.onFilterSelected(it) }
                onDismiss = { viewModelFilter.onDismiss() }
                initViews(R.string.filter_picker_title)
                arguments?.let {
                    val selectedFilter = it.getSerializable(TAG_SELECTED_FILTER) as BookFilter
                    // A bundle that has no list throws here, and any name that matches no
                    // BookFilter constant throws in valueOf.
                    val stringFilters = it.getStringArrayList(TAG_AVAILABLE_FILTERS)!!
                    val availableFilters = stringFilters.map { BookFilter.valueOf(it) }

                    initRv(selectedFilter to availableFilters)
                }
            }
        }

        fun initObservers(
            viewModelFilter: SortingFilterViewModel,
            lifecycleOwner: LifecycleOwner,
            onDismiss: () -> Unit
        ) {
            // Observed with the view lifecycle owner, so the callback stops when the sheet's view
            // is destroyed.
            viewModelFilter.dismiss.observe(lifecycleOwner) {
                onDismiss()
            }
        }

        const val TAG = "SORTING_FILTER_PICKER_FRAGMENT"
    }
}
