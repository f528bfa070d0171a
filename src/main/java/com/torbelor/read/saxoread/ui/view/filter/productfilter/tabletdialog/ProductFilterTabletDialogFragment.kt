/*
 * Shows the product options menu as a tablet dialog and reuses the bottom sheet's observer setup
 * instead of wiring its own. After the view is created, the fragment passes the details view
 * model, its view lifecycle, the title view and the options list to
 * ProductFilterBottomSheetDialog.initObservers. The callback passed there dismisses the dialog.
 * The view model belongs to the parent fragment, so this dialog must be shown as a child fragment,
 * or requireParentFragment throws.
 */
package com.torbelor.read.saxoread.ui.view.filter.productfilter.tabletdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentDialogProductFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.ProductFilterBottomSheetDialog
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class ProductFilterTabletDialogFragment :
    BaseTabletDialogFragment<FragmentDialogProductFilterBinding>(
        FragmentDialogProductFilterBinding::inflate
    ) {

    /**
     * Both the back action and a tap outside the dialog close it.
     */
    override val isDialogCancelable = true
    override val isDialogCancelableOnTouchOutside = true

    // Shared with the parent fragment so the dialog works on the same book details state
    private val viewModelDetails by viewModels<BookDetailsViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { BookDetailsViewModelFactory(BaseApiRepositoryImpl()) }
    )

    companion object {
        const val TAG = "PRODUCT_FILTER_DIALOG_FRAGMENT"
        fun newInstance() = ProductFilterTabletDialogFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops the observers when the dialog's view is destroyed, even if the
        // fragment object itself still exists.
        ProductFilterBottomSheetDialog.initObservers(viewModelDetails, viewLifecycleOwner, binding.tvOptionsMenuTitle, binding.rvOptions) {
            dismiss()
        }
    }
}
