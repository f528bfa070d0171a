/*
 * Shows the authors held by the parent fragment's BookInfoViewModel as a pickable list in a bottom
 * sheet. Once the view exists, initObservers subscribes to authorsList, and each emission installs
 * a fresh AuthorPickerAdapter on the RecyclerView. Tapping an author passes it to onAuthorClicked,
 * then runs the dismiss callback.
 */
package com.torbelor.read.saxoread.ui.view.filter.authorfilter.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentBottomSheetAuthorFilterBinding
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.authorfilter.bottomsheet.adapter.AuthorPickerAdapter
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment

/**
 * Must be shown as a child of another fragment, because the view model lookup calls
 * requireParentFragment, which throws when there is no parent.
 */
class AuthorFilterBottomSheetFragment() :
    BaseBottomSheetDialogFragment<FragmentBottomSheetAuthorFilterBinding>(
        FragmentBottomSheetAuthorFilterBinding::inflate
    ) {

    // Shared with the parent fragment so the picked author reaches its view model
    private val viewModelBookInfo: BookInfoViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            BookInfoViewModelFactory(
                baseApiRepository = BaseApiRepositoryImpl(),
                arguments = parentFragment?.arguments
            )
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observes with viewLifecycleOwner so the subscription ends when the sheet's view is
        // destroyed.
        initObservers(viewModelBookInfo, viewLifecycleOwner, binding.rvAuthors) {
            dismiss()
        }
    }

    companion object {

        /**
         * Sets no arguments; all data comes from the parent's view model.
         */
        fun newInstance(): AuthorFilterBottomSheetFragment =
            AuthorFilterBottomSheetFragment().apply { }

        const val TAG = "AUTHOR_PICKER_FRAGMENT"

        fun initObservers(
            viewModel: BookInfoViewModel,
            viewLifecycleOwner: LifecycleOwner,
            rv: RecyclerView,
            dismiss: () -> Unit
        ) {
            // LiveData delivers the current value at once if one is set, so the list fills without
            // waiting for a new emission.
            viewModel.authorsList.observe(viewLifecycleOwner) { list ->
                initAuthorsView(rv, viewModel, list, dismiss)
            }
        }

        private fun initAuthorsView(
            rv: RecyclerView,
            viewModel: BookInfoViewModel,
            authors: List<AuthorDetails>,
            dismiss: () -> Unit
        ) {
            // onAuthorClicked runs before dismiss, so the parent's view model holds the choice
            // before the sheet closes.
            val adapter: AuthorPickerAdapter = AuthorPickerAdapter(
                onItemClick = {
                    viewModel.onAuthorClicked(it)
                    dismiss()
                }
            )

            // Copies the read-only list, since refreshAuthors takes a MutableList.
            adapter.refreshAuthors(authors.toMutableList())

            rv.adapter = adapter

            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
