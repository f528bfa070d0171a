/*
 * Shows a paginated grid of books from one collection inside a scroll view, with a sort filter
 * label and a toolbar whose shadow follows the scroll position. The collection view model is built
 * from the BookCollectionContent that newInstance stores in the arguments. Observers copy the view
 * model's loading state, books, titles, filter and paging state into the views. Filter choices
 * arrive through SortingFilterViewModel and are passed back to the collection view model. Reaching
 * the bottom of the scroll view drives the PaginationDetector, whose onPaginate callback adds a
 * footer that is removed when moreBooksAvailable reports.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.databinding.FragmentBookCollectionBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionContent
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.viewmodel.BookCollectionViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.viewmodel.BookCollectionViewModelFactory
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsReviewsAppBarFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder.ReviewsCommonViewHolder
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.SortingFilterMultiDialog
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.viewmodel.SortingFilterViewModel
import com.torbelor.read.saxoread.utils.initBooksGrid
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.utils.PaginationDetector

class BookCollectionFragment : DetailsReviewsAppBarFragment<FragmentBookCollectionBinding>(
    FragmentBookCollectionBinding::inflate
) {

    companion object {
        const val BOOK_COLLECTION_CONTENT = "BOOK_COLLECTION_CONTENT"

        fun newInstance(bookCollectionContent: BookCollectionContent) =
            BookCollectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BOOK_COLLECTION_CONTENT, bookCollectionContent)
                }
            }
    }

    private var pagination: PaginationDetector? = null

    /**
     * Created lazily on first access, in initObservers; requireArguments throws if the fragment
     * was created without arguments, and the cast fails if the stored value is not a
     * BookCollectionContent.
     */
    private val viewModelBookCollection: BookCollectionViewModel by viewModels {
        BookCollectionViewModelFactory(
            requireActivity().application,
            BaseApiRepositoryImpl(),
            requireArguments().getSerializable(BOOK_COLLECTION_CONTENT) as BookCollectionContent
        )
    }

    /**
     * Scoped to this fragment by viewModels(); only its selectedFilter is read, to forward
     * confirmed filter choices.
     */
    private val viewModelFilter: SortingFilterViewModel by viewModels()

    /**
     * Lazy so that requireContext runs only once the fragment is attached; opening a book goes
     * through the inherited viewModelBookInfo, and loading more items asks the collection view
     * model for the next page.
     */
    private val adapter: BooksGridAdapter by lazy {
        BooksGridAdapter(
            requireContext(),
            openBook = {
                viewModelBookInfo.showOtherBook(it)
            },
            loadItems = { viewModelBookCollection.paginateBookCollection() }
        ).apply {
            // Stable ids let RecyclerView match existing item views to items across refreshAdapter
            // calls.
            setHasStableIds(true)
        }
    }

    /**
     * Read once from resources and reused by both the scroll listener and getShadowElevation.
     */
    private val shadowVisibleElevation: Float by lazy {
        requireContext().resources.getDimension(R.dimen.default_item_elevation)
    }

    override fun getReviewsViewHolder(): ReviewsCommonViewHolder =
        ReviewsCommonViewHolder(
            binding.toolbar,
            binding.svMain,
            binding.viewLoading.root,
            viewModelBookInfo,
            handleBackPressed = ::handleBackPressed
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        setStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.day_night_toolbar_gradient_end
            )
        )
        // INVISIBLE hides the more button but keeps its space in the toolbar layout.
        binding.toolbar.ivMore.visibility = View.INVISIBLE
        binding.tvSelectedFilter.singleClickListener {
            viewModelBookCollection.onFilterClick()
        }
        initRv()
    }

    private fun initObservers() {
        viewModelBookCollection.showLoading.observe(viewLifecycleOwner, ::showLoading)
        viewModelBookCollection.books.observe(viewLifecycleOwner) { adapter.refreshAdapter(it) }
        // The title arrives as a string resource id and is resolved here; the subtitle is passed
        // through unchanged.
        viewModelBookCollection.toolbarTitle.observe(viewLifecycleOwner) { (title, subtitle) ->
            val formattedTitle = getString(title)
            updateToolbarTitles(formattedTitle, subtitle)
        }
        viewModelBookCollection.selectedFilter.observe(viewLifecycleOwner, ::updateSelectedFilter)
        viewModelBookCollection.showFilterPicker.observe(
            viewLifecycleOwner,
            Observer {
                SortingFilterMultiDialog().show(
                    requireContext(),
                    childFragmentManager,
                    it
                )
            }
        )
        viewModelBookCollection.moreBooksAvailable.observe(
            viewLifecycleOwner,
            Observer { hasAvailableBooks ->
                adapter.removeFooter()
                // Clearing the loading flags lets the detector request another page; a null
                // hasAvailableBooks counts as not the last page, since only false sets
                // isLastPageReached.
                pagination?.run {
                    isLoading = false
                    isPaginating = false
                    isLastPageReached = hasAvailableBooks == false
                }
            }
        )
        viewModelFilter.selectedFilter.observe(viewLifecycleOwner, viewModelBookCollection::onFilterConfirmed)
    }

    private fun updateSelectedFilter(selectedFilter: BookFilter) {
        // NONE hides the label, and any other filter shows its title resource.
        if (selectedFilter == BookFilter.NONE) binding.tvSelectedFilter.isVisible = false
        else {
            binding.tvSelectedFilter.isVisible = true
            binding.tvSelectedFilter.setText(selectedFilter.title)
        }
    }

    private fun initRv() {
        // Pagination is forwarded only when scrollY exactly equals content height minus view
        // height, e.g. content 2000 and view 800 fire at scrollY 1200 only.
        binding.svMain.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            when {
                // Elevation is set only when leaving the top, e.g. oldScrollY 0 to scrollY 10; a
                // move from 10 to 20 matches no branch and leaves it unchanged.
                scrollY > 0 && oldScrollY == 0 -> binding.toolbarContainer.elevation =
                    shadowVisibleElevation
                scrollY <= 0 -> binding.toolbarContainer.elevation = 0f
            }
            // Reached the bottom of the scroll content: let pagination load the next page
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight)
                pagination?.onScrolled(binding.rvBooks, scrollX, scrollY)
        }
        // initBooksGrid returns the detector kept for the scroll listener and the
        // moreBooksAvailable observer; the footer added here acts as the loading row for the next
        // page.
        pagination = binding.rvBooks.initBooksGrid(requireContext(), adapter, onPaginate = {
            adapter.addFooter()
        })
    }

    override fun showLoading(value: Boolean) {
        binding.viewLoading.root.isVisible = value
        binding.svMain.isVisible = value.not()
        // No shadow is shown while loading; afterwards the shadow is restored from the current
        // scroll offset so it matches the toolbar's position.
        binding.toolbarContainer.elevation = if (value) 0f else getShadowElevation()
    }

    /**
     * A scroll offset above zero means content sits under the toolbar, so the shadow is shown, and
     * at zero it is hidden.
     */
    private fun getShadowElevation() =
        if (binding.svMain.scrollY > 0) shadowVisibleElevation else 0f
}
