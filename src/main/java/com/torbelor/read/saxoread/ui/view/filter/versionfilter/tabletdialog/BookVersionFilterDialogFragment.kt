/*
 * Shows the book version filter as a tablet dialog, reusing the setup helpers of the bottom sheet
 * variant. Its view model belongs to the parent fragment, so the dialog works on the parent's
 * state, not its own copy.
 */
package com.torbelor.read.saxoread.ui.view.filter.versionfilter.tabletdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentDialogBookVersionFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.versionfilter.bottomsheet.BookVersionFilterBottomSheetDialogFragment
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class BookVersionFilterDialogFragment :
    BaseTabletDialogFragment<FragmentDialogBookVersionFilterBinding>(FragmentDialogBookVersionFilterBinding::inflate) {

    // Shares the view model of the parent fragment, built from the parent's arguments
    private val viewModelBookInfo by viewModels<BookInfoViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { BookInfoViewModelFactory(BaseApiRepositoryImpl(), parentFragment?.arguments) }
    )
    /**
     * Opts in to closing the dialog on a tap outside its bounds.
     */
    override val isDialogCancelableOnTouchOutside: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the binding exists. The trailing lambda gives the helper a way to
        // dismiss this dialog.
        BookVersionFilterBottomSheetDialogFragment.Companion.initViews(
            viewModelBookInfo,
            binding.layoutBottomContent.btnConfirm,
            binding.layoutBottomContent.btnCancel
        ) { dismiss() }
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        BookVersionFilterBottomSheetDialogFragment.Companion.initObservers(
            viewModelBookInfo, viewLifecycleOwner, binding.rvBookVersions
        )
    }

    companion object {
        /**
         * Takes no arguments because its data comes from the parent's view model.
         */
        fun newInstance(): BookVersionFilterDialogFragment = BookVersionFilterDialogFragment()
        const val TAG = "BOOK_VERSION_FILTER_DIALOG_FRAGMENT"
    }
}
