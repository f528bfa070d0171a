package com.torbelor.read.saxoread.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.databinding.FragmentDiscoveryLayoutBinding
import com.torbelor.read.saxoread.fragment.viewmodel.DiscoverContainerFragmentViewModel
import com.torbelor.read.saxoread.fragment.viewmodel.DiscoverFragmentViewModel
import com.torbelor.read.saxoread.utils.AnimationUtils
import com.torbelor.read.saxoread.utils.initBooksGrid
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.PaginationDetector

class DiscoverFragment :
    BaseBindingFragment<FragmentDiscoveryLayoutBinding>(FragmentDiscoveryLayoutBinding::inflate) {

    /**
     * Read from the arguments in onViewCreated and used there only to start the first load for
     * this category's id.
     */
    private var category: Category? = null
    /**
     * Both detectors are built in initViews from the grids' setup, stay null if that setup returns
     * null, and are destroyed in onDestroy.
     */
    private var categoryItemsPagination: PaginationDetector? = null
    private var searchItemsPagination: PaginationDetector? = null

    /**
     * Lazy, so the adapter is first built in initViews, after the fragment has a context. Its
     * paginate callback asks the view model for more books, and a category picked inside the grid
     * is passed to the activity-wide view model.
     */
    private val categoryItemsAdapter: BooksGridAdapter by lazy {
        initDiscoverAdapter({
            discoverViewModel.loadMoreBooks()
        }, {
            homeViewModel.onNewCategorySelected(it)
        })
    }

    /**
     * The search grid offers no category selection, so the default empty callback is kept.
     */
    private val searchItemsAdapter: BooksGridAdapter by lazy {
        initDiscoverAdapter({ discoverViewModel.loadMoreSearchResults() })
    }

    /**
     * The home and container view models are shared with the activity and its other fragments,
     * while discoverViewModel belongs to this fragment alone.
     */
    private val homeViewModel: HomeActivityViewModel by activityViewModels()
    private val containerViewModel: DiscoverContainerFragmentViewModel by activityViewModels()
    private val discoverViewModel: DiscoverFragmentViewModel by viewModels()

    companion object {
        private const val CATEGORY = "category_key"

        // A null category is never stored: a Category is always written under CATEGORY, so
        // onViewCreated finds one whenever the fragment was made here.
        fun newInstance(category: Category?): DiscoverFragment {
            return DiscoverFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        CATEGORY,
                        category ?: Category("", "")
                    )
                    putInt(
                        "fragment.id",
                        2
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast keeps a null result, which happens when the fragment was not created through
        // newInstance.
        category = arguments?.getSerializable(CATEGORY) as Category?
        initViews()
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both detectors may still be null if initViews never ran.
        categoryItemsPagination?.destroy()
        searchItemsPagination?.destroy()
    }

    /**
     * Every book click from either grid opens details through the container view model. Only the
     * pagination and category callbacks differ between the two adapters.
     */
    private fun initDiscoverAdapter(
        onPaginate: () -> Unit,
        onCategorySelected: (Category) -> Unit = {}
    ): BooksGridAdapter {
        return BooksGridAdapter(
            requireContext(),
            { book -> containerViewModel.openBookDetails(book) },
            onPaginate,
            onCategorySelected
        ).apply {
            setHasStableIds(true)
        }
    }

    private fun initViews() {
        // The grid's paginate callback only adds the footer row. The request for the next page
        // comes from the callback given to the adapter.
        binding.rvCategoryItems.initItemsPagination(categoryItemsAdapter) {
            categoryItemsAdapter.addFooter()
        }.also { categoryItemsPagination = it }

        binding.rvSearchItems.initItemsPagination(searchItemsAdapter) {
            searchItemsAdapter.addFooter()
        }.also { searchItemsPagination = it }
    }

    /**
     * On each scroll, canScrollVertically(-1) is true while the list is not at its top, so the
     * toolbar's elevation follows whether content is scrolled under it.
     */
    private fun RecyclerView.initItemsPagination(
        adapter: BooksGridAdapter,
        onPaginate: () -> Unit
    ): PaginationDetector? {
        return initBooksGrid(
            requireContext(),
            adapter,
            { onPaginate() },
            { _, _ ->
                containerViewModel.updateToolbarElevation(canScrollVertically(-1))
            },
            100,
            100
        )
    }

    private fun initObservers() {
        // A format filter chosen at activity level is applied to this fragment's items.
        homeViewModel.bookFormatFilter.observe(viewLifecycleOwner) {
            discoverViewModel.filterItems(it)
        }
        initContainerObservers()
        initDiscoverFragmentObservers()
    }

    private fun initContainerObservers() {
        // The container owns the search field, and each query it publishes is handed to this
        // fragment's view model.
        containerViewModel.searchQuery.observe(viewLifecycleOwner) { searchQuery ->
            discoverViewModel.handleQuerySubmit(searchQuery)
        }
        containerViewModel.clearSearchResults.observe(viewLifecycleOwner) {
            clearSearch()
        }
        containerViewModel.refreshChild.observe(viewLifecycleOwner) {
            refreshCurrent()
        }
        containerViewModel.scrollContentToTop.observe(viewLifecycleOwner) {
            scrollRvToTop()
        }
    }

    private fun initDiscoverFragmentObservers() {
        discoverViewModel.apply {
            showSaxoLogoLoading.observe(viewLifecycleOwner) {
                AnimationUtils.animateLoading(binding.ivLoadingSearch, it)
            }
            showCategoryAndPaginationLoading.observe(viewLifecycleOwner) {
                updateLoadingAndPaginationState(categoryItemsPagination, it)
            }
            showSearchAndPaginationLoading.observe(viewLifecycleOwner) {
                updateLoadingAndPaginationState(searchItemsPagination, it)
            }
            showResponseError.observe(viewLifecycleOwner) {
                // The footers of both lists are removed before the error is reported, so the loading
                // row does not stay on screen.
                categoryItemsAdapter.removeFooter()
                searchItemsAdapter.removeFooter()
                ResponseHelper.getInstance().handleResponseError(it, null)
            }
            showThrowableError.observe(viewLifecycleOwner) {
                categoryItemsAdapter.removeFooter()
                searchItemsAdapter.removeFooter()
                ResponseHelper.getInstance().handleFailure(it)
            }
            // The first load is requested only when a category was read from the arguments. Later
            // results arrive through the observers below.
            category?.let {
                checkDoInitialLoad(it.id)
            }
            libraryItemsData.observe(viewLifecycleOwner) {
                categoryItemsAdapter.refreshAdapter(it.orEmpty())
            }
            libraryCategoriesData.observe(viewLifecycleOwner) {
                containerViewModel.displayCategories(it)
            }
            // The view model reports whether more results exist, so the detector's last-page flag
            // is its negation.
            isMoreCategoryResults.observe(viewLifecycleOwner) {
                categoryItemsPagination?.isLastPageReached = !it
            }
            isMoreSearchResults.observe(viewLifecycleOwner) {
                searchItemsPagination?.isLastPageReached = !it
            }
            // A null emission is skipped. An empty list hides both grids and lets the container
            // show its empty-search state, while a non-empty one shows only the search grid.
            searchResultsData.observe(viewLifecycleOwner) { searchResults ->
                searchResults?.let {
                    updateSearchResultsEmptyState(searchResults.isEmpty())
                    searchItemsAdapter.refreshAdapter(searchResults)
                }
            }
        }
    }

    /**
     * One flag drives the container's refresh indicator and both detector flags, so a refresh and
     * a page load are never tracked apart.
     */
    private fun updateLoadingAndPaginationState(
        paginationDetector: PaginationDetector?,
        isLoading: Boolean
    ) {
        containerViewModel.setRefreshing(isLoading)
        paginationDetector?.isLoading = isLoading
        paginationDetector?.isPaginating = isLoading
    }

    private fun updateSearchResultsEmptyState(isListEmpty: Boolean) {
        binding.rvCategoryItems.visibility = View.GONE
        binding.rvSearchItems.visibility = if (!isListEmpty) View.VISIBLE else View.GONE
        containerViewModel.showEmptySearch(isListEmpty)
    }

    private fun scrollRvToTop() {
        binding.apply {
            // A visible category grid means category mode. In any other state the search grid is
            // the one scrolled.
            if ((rvCategoryItems.visibility == View.VISIBLE).orFalse())
                rvCategoryItems.smoothScrollToPosition(0)
            else rvSearchItems.smoothScrollToPosition(0)
        }
    }

    private fun refreshCurrent() {
        // The same visibility test as scrollRvToTop picks which data set is reloaded.
        if ((binding.rvCategoryItems.visibility == View.VISIBLE).orFalse())
            discoverViewModel.refreshLibraryItems(true)
        else discoverViewModel.refreshSearchResults()
    }

    private fun clearSearch() {
        // The view model's search data is cleared first. The category grid is then shown again and
        // the search grid is emptied and hidden, which reverses updateSearchResultsEmptyState.
        discoverViewModel.clearSearchData()
        binding.rvCategoryItems.visibility = View.VISIBLE
        searchItemsAdapter.clearAll()
        binding.rvSearchItems.hide()
    }

    /**
     * The answer comes from the view model's state, not from which grid is visible.
     */
    fun isSearchShown() = discoverViewModel.isSearchShown()
}
