/*
 * Shows a bottom sheet that lists one book's bookmarks. It pairs a sheet-scoped
 * BookmarksViewModel, keyed by the book id in the arguments, with the activity-wide
 * AudioBookViewModel. onViewCreated hands the fragment to the companion's init, which builds the
 * adapter callback, then the views that use it, then LiveData observers bound to the view
 * lifecycle. The callback, adapter, Handler and draggable flag live in the companion, so every
 * instance of the sheet shares them. onDestroyView and onDestroy release that shared state, and
 * scrolling the list locks or unlocks sheet dragging and toggles shadow views around the list.
 */
package com.torbelor.read.audio.ui.bookmarks.bottomsheet

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookmarksBottomsheetBinding
import com.torbelor.read.audio.ui.bookmarks.adapter.BookmarksAdapter
import com.torbelor.read.audio.ui.bookmarks.adapter.BookmarksAdapterCallback
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModel
import com.torbelor.read.audio.ui.bookmarks.viewmodel.BookmarksViewModelFactory
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.getStringSafely
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.view.VerticalDividerDecorator

class BookmarksBottomSheetDialog :
    BaseBottomSheetDialogFragment<FragmentBookmarksBottomsheetBinding>(FragmentBookmarksBottomsheetBinding::inflate) {

    private val viewModel: AudioBookViewModel by activityViewModels()
    /**
     * Created lazily on first access, which happens in onViewCreated through init. The factory
     * reads the book id that newInstance stored under BOOKMARKS_UUID.
     */
    private val viewModelBookmarks: BookmarksViewModel by viewModels {
        BookmarksViewModelFactory(
            requireActivity().application,
            arguments.getStringSafely(BOOKMARKS_UUID),
            TimeFormatUtils(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss is passed as a lambda so the cancel button and the remove and select observers
        // can close this sheet without holding the dialog type.
        init(this, viewModelBookmarks, viewModel) { dismiss() }
    }

    override fun onDestroyView() {
        // Detaches the shared adapter so it no longer refers to this view hierarchy.
        view?.findViewById<RecyclerView>(R.id.rv_bookmarks)?.run {
            // The shared reference is cleared only while it still points at this list's adapter,
            // so an adapter set up by a newer sheet is left in place.
            if (adapter === adapterBookmarks) adapterBookmarks = null
            adapter = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every pending post on the companion-wide handler, including a delayed drag
        // unlock that would otherwise run against a view that is gone.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {

        private var callback: BookmarksAdapterCallback? = null
        internal var adapterBookmarks: BookmarksAdapter? = null

        private const val SCROLL_UNLOCK_DELAY_MS = 500L
        /**
         * The no-argument Handler binds to the looper of the thread that first initialises the
         * companion object.
         */
        private var handler = Handler()
        /**
         * Mirrors the last value pushed to BottomSheetBehavior.isDraggable and starts as true.
         */
        private var isDraggable = true

        const val TAG = "BOOKMARKS_FRAGMENT"
        const val BOOKMARKS_UUID = "BOOKMARKS_UUID"

        fun newInstance(bookId: String): BookmarksBottomSheetDialog {
            return BookmarksBottomSheetDialog().also {
                it.arguments = Bundle().apply {
                    putString(BOOKMARKS_UUID, bookId)
                }
            }
        }

        /**
         * Order matters: the callback must be set before initViews passes it to BookmarksAdapter,
         * or the adapter would get null or a callback bound to an earlier sheet's model.
         */
        fun init(fragment: Fragment, model: BookmarksViewModel, viewModel: AudioBookViewModel, dismiss: () -> Unit) {
            initCallBack(model)
            initViews(fragment, viewModel, dismiss)
            initObservers(fragment, model, viewModel, dismiss)
        }

        private fun initCallBack(model: BookmarksViewModel) {
            callback = object : BookmarksAdapterCallback {
                override fun onBookmarkSelected(id: Int?) {
                    model.selectBookmark(id)
                }

                override fun onEditSelected(id: Int?) {
                    model.editBookmark(id)
                }

                override fun onRemoveSelected(id: Int?) {
                    model.removeBookmark(id)
                }
            }
        }

        private fun initViews(fragment: Fragment, viewModel: AudioBookViewModel, dismiss: () -> Unit) {
            fragment.view?.run {
                findViewById<RecyclerView>(R.id.rv_bookmarks)?.run {
                    // The non-null assertion throws if the divider drawable cannot be resolved.
                    val drawable = ContextCompat.getDrawable(context, R.drawable.bookmark_item_divider)!!
                    addItemDecoration(VerticalDividerDecorator(drawable))
                    // Each call replaces the shared adapter reference with a fresh adapter for
                    // this list.
                    adapterBookmarks = BookmarksAdapter(callback)
                    this.adapter = adapterBookmarks
                    this.addOnScrollListener(BookmarksScrollListener(fragment))
                }
                findViewById<MaterialButton>(R.id.btn_create_bookmark)?.run {
                    singleClickListener(CreateBookmarkClickListener(viewModel))
                }
                findViewById<MaterialButton>(R.id.btn_cancel)?.singleClickListener(CancelClickListener(dismiss))
            }
        }

        private fun initObservers(fragment: Fragment, model: BookmarksViewModel, viewModel: AudioBookViewModel, dismiss: () -> Unit) {
            // Observers use viewLifecycleOwner, so they stop with the view rather than with the
            // fragment, and fragment.view is read again on every emission.
            model.initNoBookmarksUi.observe(fragment.viewLifecycleOwner) { isEmpty -> updateViews(fragment.view, isEmpty) }
            model.bookmarksDisplayData.observe(fragment.viewLifecycleOwner, BookmarksDisplayDataObserver)
            model.editBookmarkData.observe(fragment.viewLifecycleOwner, EditBookmarkObserver(viewModel))
            model.removeBookmarkData.observe(fragment.viewLifecycleOwner, RemoveBookmarkObserver(viewModel, dismiss))
            model.selectedBookmarkData.observe(fragment.viewLifecycleOwner, SelectBookmarkObserver(viewModel, dismiss))
        }

        internal fun updateViews(view: View?, isNoBookmarks: Boolean) {
            // The two conditions are exhaustive, so exactly one layout is applied: true shows the
            // subtitle and hides the list, false does the reverse.
            when {
                isNoBookmarks -> initNoBookmarksViews(view)
                !isNoBookmarks -> initBookmarksViews(view)
            }
        }

        private fun initBookmarksViews(view: View?) {
            view?.findViewById<AppCompatTextView>(R.id.tv_bookmarks_title)?.text = view.context?.getString(R.string.Bookmarks)
            view?.findViewById<AppCompatTextView>(R.id.tv_bookmarks_sub_title)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.rv_bookmarks)?.visibility = View.VISIBLE
        }

        private fun initNoBookmarksViews(view: View?) {
            view?.findViewById<AppCompatTextView>(R.id.tv_bookmarks_title)?.text = view.context?.getString(R.string.Bookmarks)
            view?.findViewById<AppCompatTextView>(R.id.tv_bookmarks_sub_title)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.rv_bookmarks)?.visibility = View.GONE
        }

        internal fun onRecyclerViewScroll(fragment: Fragment) {
            // The list must exist and use a LinearLayoutManager, since a null result here makes
            // the cast throw.
            val rvPosition = (fragment.view
                ?.findViewById<RecyclerView>(R.id.rv_bookmarks)
                ?.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
            updateDraggableState(fragment, rvPosition)
            updateShadowsVisibility(fragment.view, rvPosition)
        }

        private fun updateDraggableState(fragment: Fragment, firstElementPosition: Int) {
            // Only base bottom sheet fragments sit inside a view that BottomSheetBehavior can be
            // taken from, so other fragments are ignored.
            if (fragment !is BaseBottomSheetDialogFragment<*>) return

            // Back at the top of the list: dragging is re-enabled only after a delay
            when {
                // The first event seen while draggable, even at position 0, locks the sheet
                // through the second branch. Once the first visible position is 0 again, an unlock
                // is posted 500 ms later. Every further event at 0 before it runs posts another
                // unlock, because the flag flips only inside the posted block.
                firstElementPosition == 0 && !isDraggable -> handler.postDelayed(
                    {
                        fragment.view?.run {
                            isDraggable = true
                            // The sheet content's parent is the view carrying BottomSheetBehavior,
                            // and from throws if it has none.
                            BottomSheetBehavior.from(parent as View).isDraggable = isDraggable
                        }
                    },
                    SCROLL_UNLOCK_DELAY_MS,
                )

                isDraggable -> fragment.view?.run {
                    isDraggable = false
                    BottomSheetBehavior.from(parent as View).isDraggable = isDraggable
                }
            }
        }

        private fun updateShadowsVisibility(view: View?, firstVisibleElementPosition: Int) {
            val lastVisibleElementPosition = (view
                ?.findViewById<RecyclerView>(R.id.rv_bookmarks)
                ?.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()

            adapterBookmarks?.run {
                // Shadows show when the list is scrolled away from the top or items remain below.
                // For example, with 10 items, first 0 and last 9, 9 > 9 is false and shadows hide;
                // with last 6 they show.
                if (firstVisibleElementPosition != 0 || itemCount - 1 > lastVisibleElementPosition) {
                    updateShadowsAroundRv(view, true)
                } else {
                    updateShadowsAroundRv(view, false)
                }
            }
        }

        private fun updateShadowsAroundRv(view: View?, showCustomShadows: Boolean) {
            view?.findViewById<View>(R.id.shadow_above_rv_top_dummy)?.run {
                // Both shadow views always receive the same visibility, set from one flag.
                visibility = when {
                    showCustomShadows -> View.VISIBLE
                    else -> View.GONE
                }
            }
            view?.findViewById<View>(R.id.shadow_above_rv_bottom_dummy)?.run {
                visibility = when {
                    !showCustomShadows -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }
    }
}
