/*
 * Hosts the discover tab: a toolbar with a search field, voice search and a format filter sits
 * above a swipe-refresh container whose child is a DiscoverFragment, and details pages open as
 * further child fragments. Typed text, voice results and notification queries all go through
 * searchQuery to the activity-scoped container view model. That view model answers through
 * LiveData, which this fragment observes to toggle the empty state, keyboard, cancel button,
 * refresh spinner, toolbar shadow and category grid. Back presses are resolved in a fixed order:
 * details first, then an open search, then the child back stack.
 */
package com.torbelor.read.saxoread.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.databinding.FragmentDiscoverContainerLayoutBinding
import com.torbelor.read.saxoread.fragment.base.BaseDetailsParentFragment
import com.torbelor.read.saxoread.fragment.viewmodel.DiscoverContainerFragmentViewModel
import com.torbelor.read.saxoread.ui.productdetails.ProductDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.view.filter.typefilter.TypeFilterMultiDialog
import com.torbelor.read.saxoread.utils.initBooksGrid
import com.torbelor.read.ui.extension.CloseMode
import com.torbelor.read.ui.extension.initAccessibilityChildSupport
import com.torbelor.read.ui.extension.setDefaultColors
import com.torbelor.read.ui.extension.startVoiceRecognition
import com.torbelor.read.ui.extension.animateMarginEnd
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.utils.CommonUIUtil
import com.torbelor.read.ui.utils.DialogUtils

const val RV_DISCOVER_ITEMS_CACHE_SIZE = 100
const val RV_DISCOVER_ITEMS_POOL_SIZE = 100

/**
 * Implementing BackButtonListener lets the host offer back presses here first, and a false return
 * hands the press back to the host.
 */
class DiscoverContainerFragment : BaseDetailsParentFragment<FragmentDiscoverContainerLayoutBinding>(FragmentDiscoverContainerLayoutBinding::inflate), BackButtonListener {

    override val homeTabType: HomeTab = HomeTab.TAB_DISCOVER

    override val childContainerId = R.id.child_container

    /**
     * Scoped to the activity, so its search and refresh state outlives this fragment's view.
     */
    private val containerViewModel: DiscoverContainerFragmentViewModel by activityViewModels()

    /**
     * Held so onDestroy can dismiss the notice if it is still showing.
     */
    private var noVoiceDialog : AlertDialog? = null

    companion object {
        fun newInstance(): DiscoverContainerFragment = DiscoverContainerFragment()
    }

    /**
     * The first handler that consumes the press wins, so an open details page takes the press
     * before search is closed, and search is closed before any child is popped.
     */
    override fun onBackPressed(): Boolean {
        return when {
            checkHandleBackInDetails() -> true
            checkHandleBackInDiscover() -> true
            checkHandleBackInStack() -> true
            else -> false
        }
    }

    private fun checkHandleBackInStack(): Boolean {
        // Pops only while more than one entry exists, so the bottom entry is never removed by
        // back, and with one entry the press returns to the host.
        return if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    private fun checkHandleBackInDiscover(): Boolean {
        // Applies only when the topmost child is a DiscoverFragment; with details or another child
        // on top this step is skipped.
        val discoverFragment = childFragmentManager.fragments.lastOrNull() as? DiscoverFragment ?: return false
        if (discoverFragment.isSearchShown() || binding.btnCancelSearch.isVisible) {
            hideSearch()
            // Results are cleared only after the cancel-button animation ends, or at once if the
            // button is already hidden.
            hideCancelSearch {
                containerViewModel.clearSearchResults()
            }
            return true
        }
        return false
    }

    private fun hideSearch() {
        binding.etSearch.apply {
            text?.clear()
            CommonUIUtil.clearFocusHideKeyboard(requireContext(), this)
        }
        handleSearchEmptyState(false)
    }

    private fun checkHandleBackInDetails(): Boolean {
        val fragment = childFragmentManager.fragments.lastOrNull() as? ProductDetailsFragment
        if (fragment != null) {
            // Once a details fragment is on top, the press is always reported as consumed and the
            // fragment decides what to do with it.
            fragment.handleBackFromParent()
            return true
        }
        return false
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    private val speechResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // Only the first recognition result is used; it replaces the field text and runs
                // the same search as typing.
                data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)?.let { searchTerm ->
                    appendQueryIntoEtSearch(searchTerm)
                    searchQuery(searchTerm)
                }
            }
        }

    override fun initViews() {
        initAccessibilityChildSupport(binding.contentParent, ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES)
        if(initFirstFragment()) showDiscoverFragment(Category("", ""))
        initToolbar()
        handleSearchEmptyState(false)
        initScrollContainer()
        initSearchEdit()
        binding.ibVoiceSearch.singleClickListener {
            Intent().startVoiceRecognition(speechResult){
                onNoVoiceActivity()
            }
        }
        binding.btnCancelSearch.singleClickListener {
            // Cancel runs the full back chain rather than a separate close path.
            onBackPressed()
        }
        // The first access to the lazy adapter happens here, after the fragment has a context.
        binding.rvCategoryItems.initBooksGrid(requireContext(), categoryItemsAdapter)
    }

    internal fun onNoVoiceActivity(){
        noVoiceDialog = DialogUtils.buildNoVoiceSearchNotice(requireContext()).apply {
           show()
        }
    }

    private fun initSearchEdit() = with(binding.etSearch) {
        // The focus listener that reveals the cancel button is installed only on API 29 (Q) and
        // later; on older versions the button appears when a search is submitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showCancelSearch() }
        }
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            searchQuery(text.toString())
            true
        }
    }

    private fun initScrollContainer() = with(binding.srlContainer) {
        setDefaultColors()
        // The spinner is not stopped here; its state comes back through the isRefreshing observer.
        setOnRefreshListener { containerViewModel.refreshChild() }
    }

    private fun hideCancelSearch(onEnd: () -> Unit = {}) {
        // With the button already hidden, onEnd runs right away, so cleanup never waits on an
        // animation.
        if (!binding.btnCancelSearch.isVisible) return onEnd()
        binding.btnCancelSearch.doHapticFeedback()
        // Shrinks the field's end margin back to general_margin, and the button is hidden only
        // after the animation ends, so it stays visible while the field slides over.
        binding.etSearch.animateMarginEnd(
            resources.getDimension(R.dimen.general_margin).toInt(), onEnd = {
            onEnd()
            binding.btnCancelSearch.isGone = true
        })
    }

    private fun showCancelSearch() {
        // Skips when the button is already shown or has zero width, because that width is the
        // margin the field animates to; for example, a 48 px button animates the field's end
        // margin to 48 px.
        if (binding.btnCancelSearch.isVisible || binding.btnCancelSearch.width == 0) return
        binding.btnCancelSearch.isVisible = true
        binding.etSearch.animateMarginEnd(binding.btnCancelSearch.width)
    }

    private fun initToolbar() = with(binding.toolbar) {
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.day_night_toolbar_gradient_end))

        tvScreenTitle.setText(R.string.Enter_search)
        tvBookTypeFilter.singleClickListener {
            val dialog = TypeFilterMultiDialog()
            dialog.show(requireContext(), childFragmentManager)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // A new category clears the category grid before replacing the discover child.
        viewModelHomeActivity.selectedCategory.observe(viewLifecycleOwner) { category ->
            showCategories(null)
            showDiscoverFragment(category)
        }
        viewModelHomeActivity.bookFormatFilter.observe(viewLifecycleOwner) { format ->
            updateFormatFilter(format)
        }
        viewModelHomeActivity.discoverNotificationQuery.observe(viewLifecycleOwner) { query ->
            handleDeepLinkQuery(query.orEmpty())
        }
        // The keyboard is hidden before the embedded details open.
        containerViewModel.openEmbeddedDetails.observe(viewLifecycleOwner) {
            CommonUIUtil.clearFocusHideKeyboard(requireContext(), binding.etSearch)
            viewModelHomeActivity.openEmbedded(it)
        }
        containerViewModel.hideCancelSearchBtn.observe(viewLifecycleOwner) {
            hideCancelSearch()
        }
        containerViewModel.isRefreshing.observe(viewLifecycleOwner) {
            binding.srlContainer.isRefreshing = it
        }
        containerViewModel.hideKeyboard.observe(viewLifecycleOwner) {
            CommonUIUtil.clearFocusHideKeyboard(requireContext(), binding.etSearch)
        }
        containerViewModel.showSearchEmptySate.observe(viewLifecycleOwner) {
            handleSearchEmptyState(it)
        }
        containerViewModel.updateToolbarElevation.observe(viewLifecycleOwner) {
            changeToolbarElevation(it)
        }
        containerViewModel.displayCategories.observe(viewLifecycleOwner) {
            showCategories(it)
        }
    }

    internal fun showCategories(item:GeneralBookInfo?) {
        // A null item or an empty categoryOptions hides the grid, while a null categoryOptions
        // does not count as empty and the item is still shown.
        if(item == null || item.categoryOptions.run { this?.isEmpty() == true }) {
            categoryItemsAdapter.clearAll()
            binding.rvCategoryItems.isVisible = false
            return
        }
        categoryItemsAdapter.clearAll()
        // The grid holds at most one item, and it is replaced wholesale each time.
        categoryItemsAdapter.refreshAdapter(listOf(item))
        binding.rvCategoryItems.show()
    }

    private fun appendQueryIntoEtSearch(query: String) {
        binding.etSearch.text?.apply {
            clear()
            append(query)
        }
    }

    private fun handleDeepLinkQuery(query: String) {
        reselectFragment()
        appendQueryIntoEtSearch(query)
        searchQuery(query)
    }

    private fun searchQuery(query: String) {
        containerViewModel.postSearchQuery(query)
        showCancelSearch()
    }

    private fun changeToolbarElevation(isScrollingDown: Boolean) {
        binding.toolbarShadow.isVisible = isScrollingDown
    }

    internal fun handleSearchEmptyState(value: Boolean) {
        // True shows the No_results title with its subtitle, and false passes null instead.
        binding.viewEmptyState.show(
            if (value) R.string.No_results to R.string.empty_search_result_subtitle else null
        )
    }

    private fun toDetailsType(type: PublicationType) = if (PublicationType.isEbook(type)) DetailsType.EBOOK else DetailsType.AUDIO

    private fun showDiscoverFragment(category: Category) = replaceChildFragment(
        R.id.scroll_container, DiscoverFragment.newInstance(category)
    )

    private fun initFirstFragment() = childFragmentManager.backStackEntryCount == 0

    override fun onFragmentReselect() {
        // Ignored while the fragment is not attached.
        if (isAdded) checkCloseChildStack(CloseMode.NOT_FIRST)
    }

    private fun updateFormatFilter(bookFormat: BookFilter) {
        binding.toolbar.tvBookTypeFilter.text = getString(bookFormat.title)
    }

    /**
     * Category taps go to the activity view model, whose selectedCategory observer in
     * initObservers then replaces the discover child.
     */
    private val categoryItemsAdapter: BooksGridAdapter by lazy {
        BooksGridAdapter(
            context = requireContext(),
            openBook = {},
            openCategory = {
                viewModelHomeActivity.onNewCategorySelected(it)
            }
        )
    }

    override fun onDestroy() {
        noVoiceDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCloseChildStackDone() {
        // After the child stack closes, the discover content scrolls to the top and the search
        // field takes focus with the keyboard, all before the base class finishes.
        containerViewModel.scrollContentToTop()
        CommonUIUtil.getFocusAndShowKeyboard(requireContext(), binding.etSearch)
        super.onCloseChildStackDone()
    }

}
