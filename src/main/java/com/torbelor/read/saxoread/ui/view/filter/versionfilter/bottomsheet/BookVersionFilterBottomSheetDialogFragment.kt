/*
 * Shows a bottom sheet where the user picks a book version and then confirms or cancels the
 * choice. It uses the BookInfoViewModel owned by the parent fragment. Each button calls its view
 * model action and then dismisses the sheet. Every emission of bookVersions replaces the
 * RecyclerView adapter, and row clicks go to onBookVersionClicked.
 */
package com.torbelor.read.saxoread.ui.view.filter.versionfilter.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetBookVersionFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookVersionSelectorData
import com.torbelor.read.saxoread.ui.view.filter.versionfilter.bottomsheet.adapter.BookVersionAdapter
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.singleClickListener

class BookVersionFilterBottomSheetDialogFragment : BaseBottomSheetDialogFragment<FragmentBottomSheetBookVersionFilterBinding>(FragmentBottomSheetBookVersionFilterBinding::inflate) {
    // Scoped to the parent fragment so the selection is shared with it
    private val viewModelBookInfo: BookInfoViewModel by viewModels(ownerProducer = { requireParentFragment() }, factoryProducer = {
        BookInfoViewModelFactory(BaseApiRepositoryImpl(), parentFragment?.arguments)
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutBottomContent.run {
            // Passing ::dismiss lets both buttons close the sheet after their view model call.
            initViews(viewModelBookInfo, btnConfirm, btnCancel, ::dismiss)
        }
        // Tied to viewLifecycleOwner, so updates stop once the sheet's view is destroyed.
        initObservers(viewModelBookInfo, viewLifecycleOwner, binding.rvBookVersions)
    }

    companion object {
        const val TAG = "BOOK_VERSION_BOTTOM_SHEET_DIALOG_FRAGMENT"
        fun newInstance(): BookVersionFilterBottomSheetDialogFragment {
            return BookVersionFilterBottomSheetDialogFragment()
        }

        /**
         * Receives the view model, buttons and dismiss action as parameters and reads no fragment
         * state.
         */
        fun initViews(
            viewModel: BookInfoViewModel,
            btnConfirm: Button,
            btnCancel: Button,
            dismiss: () -> Unit,
        ) {
            btnConfirm.updateButtonView(R.string.details_version_selector_confirm_button, viewModel::confirmVersionSelection, dismiss)
            btnCancel.updateButtonView(R.string.general_cancel, viewModel::cancelNewBookVersionSelection, dismiss)
        }

        fun initObservers(viewModel: BookInfoViewModel, viewLifecycleOwner: LifecycleOwner, rv: RecyclerView) {
            viewModel.bookVersions.observe(viewLifecycleOwner) { data ->
                updateVersionsView(viewModel, rv, data)
            }
        }

        private fun Button.updateButtonView(@StringRes btnText: Int, onClick: () -> Unit, dismiss: () -> Unit) {
            setText(btnText)
            singleClickListener {
                // The view model action runs before dismiss, so the confirm or cancel reaches it
                // while the sheet is still shown.
                onClick()
                dismiss()
            }
        }

        private fun updateVersionsView(viewModel: BookInfoViewModel, rv: RecyclerView, data: BookVersionSelectorData) {
            // Each emission builds a fresh adapter, so the list always reflects the latest data.
            rv.adapter = BookVersionAdapter {
                viewModel.onBookVersionClicked(it)
            }.apply {
                refreshBooks(data)
            }

            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
