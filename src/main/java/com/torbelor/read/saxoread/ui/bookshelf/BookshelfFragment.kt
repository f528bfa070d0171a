/*
 * Shows the bookshelf tab: a ViewPager of shelves with a tab strip, a toolbar with a book-type
 * filter, and a sort and edit bar. Page swipes, sort and edit taps and tab reselection go to an
 * activity-scoped BookshelfViewModel. The fragment then renders what that view model emits: the
 * current page, the sort label, edit mode, snackbars and book-details requests. A fragment-scoped
 * SortingFilterViewModel carries the sorting dialog's choice back into the bookshelf view model.
 * viewModelHomeActivity supplies the format filter title and receives open-details and bottom edit
 * bar requests.
 */
package com.torbelor.read.saxoread.ui.bookshelf

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.book.PagerAdapterBookshelf
import com.torbelor.read.saxoread.databinding.FragmentBookshelfBinding
import com.torbelor.read.saxoread.fragment.BackButtonListener
import com.torbelor.read.saxoread.fragment.base.BaseDetailsParentFragment
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.BookshelfViewModel
import com.torbelor.read.saxoread.ui.productdetails.ProductDetailsFragment
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.SortingFilterMultiDialog
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.viewmodel.SortingFilterViewModel
import com.torbelor.read.saxoread.ui.view.filter.typefilter.TypeFilterMultiDialog
import com.torbelor.read.ui.extension.CloseMode
import com.torbelor.read.ui.extension.initAccessibilityChildSupport
import com.torbelor.read.ui.extension.singleClickListener

/**
 * Child screens opened from this tab are placed into child_container, and back presses are offered
 * to them through BackButtonListener.
 */
class BookshelfFragment :
    BaseDetailsParentFragment<FragmentBookshelfBinding>(
        FragmentBookshelfBinding::inflate,
    ), BackButtonListener {

    /**
     * Scoped to the host activity, so shelf state outlives this fragment's view and is shared with
     * any fragment of that activity asking for the same type.
     */
    private val viewModelBookshelf by activityViewModels<BookshelfViewModel>()
    private val viewModelFilter by viewModels<SortingFilterViewModel>()

    override val homeTabType = HomeTab.TAB_BOOKSHELF
    override val childContainerId = R.id.child_container

    /**
     * Accessibility support for contentParent is set up before super.onViewCreated, so it is
     * already in place when the base class continues its setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAccessibilityChildSupport(binding.contentParent)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {
        initToolbar()
        initSortView()
        initPager()
    }

    private fun initSortView() {
        binding.bookshelfSortView.tvSelectedFilter.singleClickListener {
            viewModelBookshelf.onSortClick()
        }
        binding.bookshelfSortView.tvEditShelf.singleClickListener {
            viewModelBookshelf.onEditClicked()
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(viewModelBookshelf) {
            // The value is a page index. Setting currentItem to a different page also fires
            // onPageSelected below, which reports the shelf back to the view model.
            changeBookshelfTab.observe(viewLifecycleOwner) {
                binding.bookshelfPager.currentItem = it
            }
            openBookDetails.observe(viewLifecycleOwner) {
                viewModelHomeActivity.openEmbedded(it)
            }
            // Toolbar visibility changes are ignored on this screen
            isToolbarVisible.observe(viewLifecycleOwner) {
            }
            onRvContentScrolling.observe(viewLifecycleOwner) {
                changeToolbarElevation(it)
            }
            showSortingPicker.observe(viewLifecycleOwner) {
                SortingFilterMultiDialog().show(requireContext(), childFragmentManager, it)
            }
            showEditUi.observe(viewLifecycleOwner) { showEditUi(it) }
            sortingFilter.observe(viewLifecycleOwner) {
                binding.bookshelfSortView.tvSelectedFilter.setText(it.title)
            }
            showEditNotAllowed.observe(viewLifecycleOwner) {
                showSnackBar(
                    getString(R.string.shelf_noneditable_label_text), Snackbar.LENGTH_SHORT
                )
            }
        }
        // Relays the sorting dialog's choice to the bookshelf view model. The sort label changes
        // only when sortingFilter emits.
        viewModelFilter.selectedFilter.observe(viewLifecycleOwner) {
            viewModelBookshelf.onSortFilterSelected(it)
        }
        viewModelHomeActivity.bookFormatFilter.observe(viewLifecycleOwner) {
            updateFilterTitle(it)
        }

    }

    private fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.day_night_toolbar_gradient_end))
        binding.toolbarShelf.tvScreenTitle.setText(R.string.bookshelf_menu_title)
        binding.toolbarShelf.tvBookTypeFilter.singleClickListener {
            TypeFilterMultiDialog().show(requireContext(), childFragmentManager)
        }
    }

    /**
     * The shadow view stands in for toolbar elevation: it is visible while content is scrolled
     * down and hidden otherwise.
     */
    private fun changeToolbarElevation(isScrollingDown: Boolean) {
        binding.toolbarShadow.isVisible = isScrollingDown
    }

    private fun initPager() {
        with(binding.bookshelfPager) {
            adapter = PagerAdapterBookshelf(childFragmentManager, requireContext())
            // ViewPager keeps this many pages alive on each side of the current one, so switching
            // among up to six neighbouring shelves does not recreate their fragments.
            offscreenPageLimit = OFF_SCREEN_PAGES_IN_MEMORY
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageSelected(position: Int) {
                    viewModelBookshelf.onShelfSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
        }
        // Tabs take their titles from the adapter, so this must run after the adapter is assigned.
        binding.bookshelfTabLayout.setupWithViewPager(binding.bookshelfPager)
    }

    private fun updateFilterTitle(filter: BookFilter) {
        binding.toolbarShelf.tvBookTypeFilter.setText(filter.title)
    }

    private fun showEditUi(showEdit: Boolean) {
        // In edit mode the label reads Done, otherwise it shows the edit prompt, and the bottom
        // edit bar is shown or hidden in step.
        binding.bookshelfSortView.tvEditShelf.setText(if (showEdit) R.string.Done else R.string.edit_shelf_select_title)
        viewModelHomeActivity.showBottomEditUi(showEdit)
    }

    /**
     * The isAdded guard skips work on a detached fragment. Otherwise all child screens are closed
     * first, then the view model reacts to the reselection.
     */
    override fun onFragmentReselect() {
        if (!isAdded) return
        checkCloseChildStack(CloseMode.ALL)
        viewModelBookshelf.onShelfReselected()
    }

    /**
     * Back is consumed only when the top child fragment is a ProductDetailsFragment that reports
     * handling it. An empty child list gives null, and false lets the caller handle back.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded) {
            return false
        }
        val fragments = childFragmentManager.fragments
        val fragment = fragments.lastOrNull() as? ProductDetailsFragment
        return fragment?.handleBackFromParent() ?: false
    }

    companion object {
        private const val OFF_SCREEN_PAGES_IN_MEMORY = 6

        fun newInstance() = BookshelfFragment()
    }
}
