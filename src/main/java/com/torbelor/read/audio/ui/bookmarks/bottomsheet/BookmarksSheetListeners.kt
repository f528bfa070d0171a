/*
 * Each callback holds only what it needs, either the view model or a dismiss function, and
 * forwards to it. Scrolls go to a static hook on BookmarksBottomSheetDialog, and new bookmark
 * lists go to that dialog's shared adapter. Removing or selecting a bookmark calls the view model
 * first and then closes the dialog. An edit request only opens the edit dialog and leaves the list
 * open.
 */
package com.torbelor.read.audio.ui.bookmarks.bottomsheet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.saxolib.entity.BookmarkEntity
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils.BookmarkModel

// The list, button and observer callbacks of BookmarksBottomSheetDialog (also used by the tablet dialog).

internal class BookmarksScrollListener(private val fragment: Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        BookmarksBottomSheetDialog.onRecyclerViewScroll(fragment)
    }
}

internal class CreateBookmarkClickListener(private val viewModel: AudioBookViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        viewModel.onCreateBookmarkClicked()
    }
}

internal class CancelClickListener(private val dismiss: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        dismiss()
    }
}

/**
 * One object serves every dialog, because it reads the adapter from the companion each time. If no
 * adapter is set, the list is dropped.
 */
internal object BookmarksDisplayDataObserver : Observer<MutableList<BookmarkModel>> {
    override fun onChanged(value: MutableList<BookmarkModel>) {
        BookmarksBottomSheetDialog.adapterBookmarks?.refresh(value)
    }
}

internal class EditBookmarkObserver(private val viewModel: AudioBookViewModel) : Observer<BookmarkEntity> {
    override fun onChanged(value: BookmarkEntity) {
        viewModel.showEditBookmarkDialog(value)
    }
}

internal class RemoveBookmarkObserver(
    private val viewModel: AudioBookViewModel,
    private val dismiss: () -> Unit,
) : Observer<BookmarkEntity> {
    override fun onChanged(value: BookmarkEntity) {
        // Runs before dismiss, so the removal is handed off while the list is still showing.
        viewModel.removeBookmark(value)
        dismiss()
    }
}

internal class SelectBookmarkObserver(
    private val viewModel: AudioBookViewModel,
    private val dismiss: () -> Unit,
) : Observer<BookmarkEntity> {
    override fun onChanged(value: BookmarkEntity) {
        // The view model receives the bookmark before the list closes.
        viewModel.setBookmarkProgress(value)
        dismiss()
    }
}
