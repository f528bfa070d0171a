/*
 * Shows the author filter as a tablet dialog that closes once an author is picked. It reads the
 * same `BookInfoViewModel` as its parent fragment, so it has to be shown as a child of a fragment.
 * Observing the author data and filling the list are handed to
 * `AuthorFilterBottomSheetFragment.initObservers`, with `dismiss` passed in as the callback.
 */
package com.torbelor.read.saxoread.ui.view.filter.authorfilter.tabletdialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentDialogAuthorFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.authorfilter.bottomsheet.AuthorFilterBottomSheetFragment
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment

class AuthorFilterTabletDialogFragment: BaseTabletDialogFragment<FragmentDialogAuthorFilterBinding>(
    FragmentDialogAuthorFilterBinding::inflate
) {
    override val isDialogCancelable: Boolean = true

    override val isDialogCancelableOnTouchOutside: Boolean = true

    /**
     * Scoping to the parent fragment returns the parent's existing instance. The factory and the
     * parent's arguments are used only if no instance exists yet, and `requireParentFragment`
     * throws if there is no parent.
     */
    private val viewModelBookInfo: BookInfoViewModel by viewModels(ownerProducer = { requireParentFragment() },
        factoryProducer = {
            BookInfoViewModelFactory(
                BaseApiRepositoryImpl(),
                parentFragment?.arguments
            )
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `viewLifecycleOwner` ties the observers to the dialog's view, so they stop when that
        // view is destroyed.
        AuthorFilterBottomSheetFragment.initObservers(viewModelBookInfo, viewLifecycleOwner, binding.rvAuthors) {
            dismiss()
        }
    }

    companion object {
        const val TAG = "AUTHOR_FILTER_TABLET_DIALOG_FRAGMENT"

        fun newInstance() = AuthorFilterTabletDialogFragment()
    }
}
