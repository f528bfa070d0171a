/*
 * Shows suggested books as a swipeable carousel after a book ends, and lets the user start one or
 * dismiss the screen. A per-fragment suggestions view model, built from the book id stored by
 * newInstance, emits loading, list, selection and error events. Views are set up before observers
 * attach, so the pager and spinner exist when the first event arrives. Confirming sends the
 * pager's current index to that view model, and the chosen book is passed on to the
 * activity-scoped finished-book view model, which also receives close and error exits. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.torbelor.read.audio.ui.bookfinished.suggestions

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookSuggestionsBinding
import com.torbelor.read.audio.ui.bookfinished.suggestions.viewmodel.BookSuggestionsViewModel
import com.torbelor.read.audio.ui.bookfinished.suggestions.viewmodel.BookSuggestionsViewModelFactory
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModel
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.ui.extension.orZero
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.startRotateAnimation
import kotlin.math.abs

class BookSuggestionsContainerFragment : Fragment() {

    private var binding: FragmentBookSuggestionsBinding? = null
    private val viewModelBookFinished by activityViewModels<BookFinishedViewModel>()
    /**
     * The factory lambda runs lazily on first access, in initObservers, so arguments are already
     * set; bookId is null when the fragment was built without newInstance.
     */
    private val viewModelBookSuggestions by viewModels<BookSuggestionsViewModel> {
        val apiRepository = BaseApiRepositoryImpl()
        val bookId = arguments?.getString(BOOK_ID)

        BookSuggestionsViewModelFactory(
            apiRepository,
            bookId,
            requireActivity().application
        )
    }

    companion object {
        private const val BOOK_ID = "BOOK_ID"

        /**
         * Keeping the id in the arguments Bundle rather than a field lets it survive the system
         * recreating the fragment.
         */
        fun newInstance(bookId: String): BookSuggestionsContainerFragment {
            val fragment =
                BookSuggestionsContainerFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            BOOK_ID, bookId
                        )
                    }
                }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBookSuggestionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, which is why every view
        // access here uses safe calls.
        binding = null
    }

    private fun initObservers() {
        viewModelBookSuggestions.showLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }

        viewModelBookSuggestions.suggestedBooks.observe(viewLifecycleOwner) {
            updateViewPager(it)
        }

        viewModelBookSuggestions.newSelectedBook.observe(viewLifecycleOwner) {
            viewModelBookFinished.onNewBookSelected(it)
        }

        viewModelBookSuggestions.onError.observe(viewLifecycleOwner) {
            handleError()
        }
    }

    private fun initViews() {
        // The spinner stays on until the first list or error arrives; updateViewPager and
        // handleError turn it off.
        showLoading(isShow = true)
        initViewPager()
        binding?.layoutBookSuggestionsBar?.tvTopBarTitle?.text =
            getString(R.string.final_scene_similar_listen)
        binding?.layoutBookSuggestionsBar?.ivClose?.singleClickListener {
            viewModelBookFinished.close()
        }

        initBottomButtons()
    }

    private fun initBottomButtons() {
        binding?.layoutBottomContentSuggestions?.btnConfirm?.apply {
            text = getString(R.string.details_listen_button)
            singleClickListener {
                // The pager index matches the position in the list the adapter was built from;
                // with no binding, the null index goes through orZero.
                viewModelBookSuggestions.loadBook(binding?.viewPager?.currentItem.orZero())
            }
        }

        binding?.layoutBottomContentSuggestions?.btnCancel?.apply {
            text = getString(R.string.later)
            singleClickListener {
                viewModelBookFinished.close()
            }
        }
    }

    private fun initViewPager() {
        val currentItemMargin =
            resources.getDimension(R.dimen.current_item_horizontal_margin)
        // Neighbours must travel the margin the decoration adds plus the width meant to peek, so
        // the two dimensions are summed.
        val offsetPx =
            currentItemMargin + resources.getDimension(R.dimen.next_visible_item_width)

        // Pulls neighbouring pages into view and shrinks them the further they are from the center
        val pageTransformer = ViewPager2.PageTransformer { page, position ->
            page.translationX = -offsetPx * position

            val scals = 1 - abs(position) * 0.2f
            page.scaleX = scals
            page.scaleY = scals
        }
        binding?.viewPager?.apply {
            // Keeping one page laid out on each side lets the shifted neighbours render instead of
            // leaving blank space.
            offscreenPageLimit = 1
            setPageTransformer(pageTransformer)
            addItemDecoration(HorizontalMarginItemDecoration(currentItemMargin.toInt()))
        }
    }

    private fun showLoading(isShow: Boolean) {
        binding?.ivLoading?.apply {
            if (isShow) {
                isVisible = true
                startRotateAnimation()
            } else {
                isVisible = false
                clearAnimation()
            }
        }
    }

    private fun updateViewPager(bookResponseItems: List<GeneralBookInfoResponseItem>) {
        // Each emission builds a fresh adapter from the whole list instead of patching the old
        // one.
        showLoading(isShow = false)
        binding?.viewPager?.apply {
            adapter = SuggestionsPagerAdapter(requireActivity(), bookResponseItems)
        }
    }

    private fun handleError() {
        showLoading(isShow = false)
        // Any load error leaves the flow entirely rather than showing an empty carousel.
        viewModelBookFinished.close()
    }

    /**
     * Pages are tied to childFragmentManager and the view lifecycle, so page fragments are torn
     * down with this fragment's view.
     */
    private inner class SuggestionsPagerAdapter(
        fa: FragmentActivity,
        val suggestedBookResponseItems: List<GeneralBookInfoResponseItem>
    ) : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int = suggestedBookResponseItems.size

        override fun createFragment(position: Int): Fragment {
            return BookSuggestionFragment.newInstance(suggestedBookResponseItems[position])
        }
    }

    private class HorizontalMarginItemDecoration(private val horizontalMarginInPx: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Equal insets on both sides make the gap between two adjacent pages twice the margin.
            outRect.right = horizontalMarginInPx
            outRect.left = horizontalMarginInPx
        }
    }
}
