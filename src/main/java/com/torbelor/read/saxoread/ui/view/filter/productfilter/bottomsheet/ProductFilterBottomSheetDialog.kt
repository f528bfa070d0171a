/*
 * Shows a bottom sheet of menu options supplied by a BookDetailsViewModel that the parent fragment
 * owns. Once the view exists, it observes optionsMenuItems; each emitted pair sets the title from
 * its first value and installs a new adapter over its option list. Tapping an option passes it to
 * onMenuOptionSelected and then dismisses the sheet. The companion helpers receive views and a
 * dismiss callback as parameters, so initObservers does not depend on this fragment.
 */
package com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetProductFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.adapter.OptionsMenuAdapter
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.model.Option
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

class ProductFilterBottomSheetDialog: BaseBottomSheetDialogFragment<FragmentBottomSheetProductFilterBinding>(FragmentBottomSheetProductFilterBinding::inflate){

    // Shared with the parent fragment so the selection reaches its view model
    private val viewModelDetails: BookDetailsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { BookDetailsViewModelFactory(repository = BaseApiRepositoryImpl()) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. This first
        // use of viewModelDetails calls requireParentFragment, which throws unless the sheet was
        // added through a parent fragment's child fragment manager.
        initObservers(
            viewModelDetails, viewLifecycleOwner,
            binding.tvOptionsMenuTitle, binding.rvOptions) { dismiss() }
    }

    companion object {
        const val TAG = "PRODUCT_FILTER_BOTTOM_SHEET_FRAGMENT"

        fun initObservers(viewModel: BookDetailsViewModel,
                          viewLifecycleOwner: LifecycleOwner,
                          tvTitle: TextView,
                          rv: RecyclerView,
                          dismiss: () -> Unit) {
            // Each emission rebuilds both the title and the list, so a later value replaces the
            // whole option set. A value the LiveData already holds is delivered as soon as
            // observation starts.
            viewModel.optionsMenuItems.observe(viewLifecycleOwner) { data ->
                updateViews(data, viewModel, tvTitle, rv, dismiss)
            }
        }

        private fun updateViews(
            data: Pair<String, List<Option>>,
            viewModel: BookDetailsViewModel,
            tvTitle: TextView,
            rv: RecyclerView,
            dismiss: () -> Unit) {
            updateTitle(tvTitle, data.first)
            initOptionsView(rv, viewModel, data.second, dismiss)
        }

        private fun updateTitle(tvTitle: TextView, title: String) {
            tvTitle.text = title
        }

        private fun initOptionsView(rv: RecyclerView, viewModel: BookDetailsViewModel, options: List<Option>, dismiss: () -> Unit) {
            OptionsMenuAdapter { option ->
                viewModel.onMenuOptionSelected(option)
                // The selection reaches the view model before the sheet closes, so the choice is
                // recorded even though the sheet is dismissed.
                dismiss()
            }.apply {
                refreshOptions(options)
            }.run {
                // After the adapter is attached, change animations are turned off on the
                // RecyclerView's item animator, which this code casts to SimpleItemAnimator.
                rv.adapter = this
            }
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        fun newInstance(): ProductFilterBottomSheetDialog = ProductFilterBottomSheetDialog()
    }
}
