/*
 * Shows the sorting filter picker as a tablet dialog while reusing the bottom-sheet fragment's
 * companion helpers for view setup and observers. The view model is scoped to the parent fragment,
 * so both screens work on the same selection state. newInstance packs the current selection and
 * the available filters into the arguments that initViews reads. The dialog dismisses itself when
 * the observer callback fires.
 */
package com.torbelor.read.saxoread.ui.view.filter.sortingfilter.tabletdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.databinding.FragmentDialogSortingFilterBinding
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.bottomsheet.SortingFilterBottomSheetFragment
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.viewmodel.SortingFilterViewModel
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class SortingFilterTabletDialogFragment : BaseTabletDialogFragment<FragmentDialogSortingFilterBinding>(
    FragmentDialogSortingFilterBinding::inflate
) {
    /**
     * Touching outside the dialog closes it.
     */
    override val isDialogCancelableOnTouchOutside = true

    // Shared with the parent fragment so the selection is visible there
    private val viewModelFilter by viewModels<SortingFilterViewModel>(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var viewSortingFilter = binding.viewSortingFilter
        // The arguments are the bundle built by newInstance, so its keys must match the ones
        // initViews reads.
        SortingFilterBottomSheetFragment.initViews(viewSortingFilter, viewModelFilter, arguments)
        // The trailing lambda closes this dialog whenever initObservers invokes it.
        SortingFilterBottomSheetFragment.initObservers(viewModelFilter, viewLifecycleOwner) {
            this.dismiss()
        }
    }

    companion object {

        const val TAG = "SORTING_FILTER_TABLET_PICKER_FRAGMENT"

        fun newInstance(pair: Pair<BookFilter, List<BookFilter>>): SortingFilterTabletDialogFragment {
            return SortingFilterTabletDialogFragment().apply {
                arguments = Bundle().apply {
                    // The selected filter is stored as a Serializable.
                    putSerializable("TAG_SELECTED_FILTER", pair.first)
                    // Available filters are stored only by their names in a string list.
                    putStringArrayList("TAG_AVAILABLE_FILTERS", ArrayList(pair.second.map { it.name }))
                }
            }
        }
    }
}
