/*
 * Shows one book's bookmarks in a tablet dialog that closes on outside taps. The book id travels
 * through the fragment arguments into the factory of a bookmarks view model scoped to this
 * fragment, while the audiobook view model is shared with the host activity. View setup reuses the
 * bottom-sheet dialog's init routine, which is handed a callback that dismisses this dialog. On
 * teardown the list's adapter is detached.
 */
package com.torbelor.read.audio.ui.bookmarks.tabletdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookmarksTabletBinding
import com.torbelor.read.audio.ui.bookmarks.bottomsheet.BookmarksBottomSheetDialog
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModel
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModelFactory
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.ui.dialog.base.BaseTabletDialogFragment
import com.torbelor.read.ui.extension.getStringSafely

class BookmarksTabletDialog :
    BaseTabletDialogFragment<FragmentBookmarksTabletBinding>(
        FragmentBookmarksTabletBinding::inflate
    ) {
    companion object {
        const val TAG = "BOOKMARKS_TABLET_FRAGMENT"
        private const val BOOKMARKS_UUID = "BOOKMARKS_UUID"

        /**
         * The id is stored under a private key, so this factory is the way to build an instance
         * with its book id.
         */
        fun newInstance(bookId: String): BookmarksTabletDialog {
            return BookmarksTabletDialog().apply {
                this.arguments = Bundle().apply {
                    putString(BOOKMARKS_UUID, bookId)
                }
            }
        }
    }

    private val viewModel: AudioBookViewModel by activityViewModels()
    /**
     * Built lazily on first access, so arguments and activity must already be attached by then.
     */
    private val viewModelBookmarks: BookmarksViewModel by viewModels {
        BookmarksViewModelFactory(
            requireActivity().application, arguments.getStringSafely(BOOKMARKS_UUID), TimeFormatUtils()
        )
    }

    override val isDialogCancelableOnTouchOutside: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BookmarksBottomSheetDialog.init(this, viewModelBookmarks, viewModel) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Detaches the shared adapter so it no longer refers to this view hierarchy.
        view?.findViewById<RecyclerView>(R.id.rv_bookmarks)?.run {
            // The identity check keeps this dialog from clearing a shared adapter that another
            // list now holds.
            if (adapter === BookmarksBottomSheetDialog.adapterBookmarks) BookmarksBottomSheetDialog.adapterBookmarks = null
            adapter = null
        }
        super.onDestroyView()
    }
}
