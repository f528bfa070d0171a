/*
 * Shows an onboarding screen where the user picks books from the categories passed in its
 * arguments, then either adds the picks to a shelf or skips ahead. The title and category list
 * travel from the Bundle into SelectCategoryBooksViewModel through its factory. The fragment
 * observes that view model's LiveData for the title, books, loading and errors, and hands
 * navigation to the activity-scoped OnboardingCategoriesActivityViewModel. One BooksGridAdapter
 * backs both the placeholder grid and the real grid: it is first filled with loading placeholders
 * and later refreshed with fetched books. Each selection change round-trips through the view
 * model's updateSelectedCount event, which refreshes the continue button.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.model.GridLoadingItemType
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.databinding.FragmentSelectCategoryBooksBinding
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.viewmodel.SelectCategoryBooksViewModel
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.viewmodel.SelectCategoryBooksViewModelFactory
import com.torbelor.read.saxoread.ui.onboarding.categories.viewmodel.OnboardingCategoriesActivityViewModel
import com.torbelor.read.saxoread.utils.initBooksGrid
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.setTextWithAnimation
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.updateActionButtonState
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SelectCategoryBooksFragment :
    BaseBindingFragment<FragmentSelectCategoryBooksBinding>(FragmentSelectCategoryBooksBinding::inflate) {
    /**
     * Shared at activity scope; this fragment uses it only to open notifications or pop the back
     * stack.
     */
    private val viewModelActivity: OnboardingCategoriesActivityViewModel by activityViewModels()

    /**
     * The factory receives the Bundle built by newInstance, holding the title and category list
     * under the companion keys.
     */
    private val viewModel: SelectCategoryBooksViewModel by viewModels {
        val arguments = arguments
        SelectCategoryBooksViewModelFactory(arguments)
    }

    /**
     * Lazy because requireContext() needs an attached fragment. Only the first callback does
     * anything: it makes the view model emit updateSelectedCount. Stable ids let RecyclerView
     * match item views across refreshAdapter calls.
     */
    private val adapter: BooksGridAdapter by lazy {
        BooksGridAdapter(
            requireContext(),
            { viewModel.updateSelectedCount() },
            {},
            {},
            { false }).apply {
            setHasStableIds(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.title.observe(viewLifecycleOwner) {
            binding.toolbar.tvToolbarTitle.text = it
            binding.tvTitle.text = it
        }

        // Arriving books end the placeholder phase before the real list is shown.
        viewModel.books.observe(viewLifecycleOwner) {
            setInitialLoading(false)
            adapter.refreshAdapter(publications = it)
        }

        // Whatever value arrives, the footer added by the end-of-list callback is removed.
        viewModel.moreBooksAvailable.observe(viewLifecycleOwner) { adapter.removeFooter() }

        viewModel.initialLoading.observe(viewLifecycleOwner) { value ->
            setInitialLoading(value)
        }

        // The count is read from the adapter, not from the event value. For example, 2 selected
        // books enable the button and pick the plural format.
        viewModel.updateSelectedCount.observe(viewLifecycleOwner) {
            val selected = adapter.getSelectedCount()
            binding.btnContinue.updateActionButtonState(selected > 0)
            binding.btnContinue.setTextWithAnimation(buildCTAText(selected))
        }

        viewModel.navigateToNotifications.observe(viewLifecycleOwner) { value ->
            viewModelActivity.openNotifications(value)
        }

        viewModel.showError.observe(viewLifecycleOwner) { msg ->
            (requireActivity() as BaseActivity).showSnackBar(msg)
        }
        // While books are being added, the text is cleared so the progress spinner shows alone.
        // When loading ends, the count event fires again to restore the text and enabled state.
        viewModel.showLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.btnContinue.text = ""
            } else viewModel.updateSelectedCount()
            binding.btnProgressLoading.isVisible = loading
        }
    }

    /**
     * Picks a format by count: 0 and 1 have their own strings, and any other value, negatives
     * included, uses the plural one. The count is passed to every format.
     */
    private fun buildCTAText(selectedCount: Int): String {
        return when (selectedCount) {
            0 -> String.format(continueBtnFormat0, selectedCount)
            1 -> String.format(continueBtnFormat1, selectedCount)
            else -> String.format(continueBtnFormatMore, selectedCount)
        }
    }

    /**
     * True only starts the shimmer. False stops it, fades the placeholder grid out over 200 ms,
     * then hides it and detaches the shared adapter so only rvBooks stays bound, and finally fades
     * the real grid in over 300 ms.
     */
    private fun setInitialLoading(value: Boolean) {
        if (value)
            binding.viewLoading.showShimmer(true)
        else {
            binding.viewLoading.hideShimmer()
            binding.rvLoadingBooks.animateFadeOut(200L) {
                binding.rvLoadingBooks.isVisible = false
                binding.rvLoadingBooks.adapter = null
                binding.rvBooks.animateFadeIn(duration = 300L)
            }
        }

    }

    private fun initViews() {
        // Matches the zero-selection state before any count event arrives.
        binding.btnContinue.text = String.format(continueBtnFormat0, 0)
        binding.btnContinue.singleClickListener {
            viewModel.addBooksToShelf(adapter.getSelectedBooks())
        }
        binding.btnSkip.singleClickListener {
            viewModelActivity.openNotifications(false)
        }
        adapter.isEditModeActive = true
        // Both grids use the same adapter, but only the real grid requests another page when
        // scrolled to its end.
        binding.rvBooks.initBooksGrid(requireContext(), adapter, { adapter.addFooter(); viewModel.paginateBooks() })
        binding.rvLoadingBooks.initBooksGrid(requireContext(), adapter, { adapter.addFooter() })
        // Switch to the solid toolbar once the content leaves the top, back to transparent at the top
        binding.svMain.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > 0) {
                // Turns the toolbar solid only when leaving the very top (oldScrollY 0), so it
                // does not re-animate on every scroll step. Any return to 0 resets it.
                if (oldScrollY == 0) {
                    animeToolbar(true)
                }
            } else {
                animeToolbar(false)
            }
        }
        // Nine placeholder cells in a fixed square/tall pattern, shown under the shimmer until
        // books arrive.
        adapter.refreshAdapter(
            GeneralBookInfo.asLoadingList(
                listOf(
                    GridLoadingItemType.SQUARE,
                    GridLoadingItemType.TALL,
                    GridLoadingItemType.SQUARE,
                    GridLoadingItemType.TALL,
                    GridLoadingItemType.SQUARE,
                    GridLoadingItemType.SQUARE,
                    GridLoadingItemType.SQUARE,
                    GridLoadingItemType.TALL,
                    GridLoadingItemType.SQUARE
                )
            )
        )
        binding.toolbar.ivBack.singleClickListener {
            viewModelActivity.doPopBackStack()
        }
    }

    /**
     * True gives a solid colour, elevation, a transparent ripple and a back icon slid left by its
     * width minus dummyBackView's width (48px and 24px give -24). False restores transparency,
     * zero offset and zero elevation.
     */
    private fun animeToolbar(animeDown: Boolean) {
        val toolbarViews = binding.toolbar
        toolbarViews.root
            .setBackgroundColor(ContextCompat.getColor(requireContext(), if (animeDown) R.color.day_night_details_toolbar else android.R.color.transparent))

        toolbarViews.ivBack.animateSlideHorizontally(
            if (animeDown) -(toolbarViews.ivBack.width.toFloat() - toolbarViews.dummyBackView.width.toFloat()) else 0f
        )
        toolbarViews.ivBack.background = ContextCompat.getDrawable(
            requireContext(),
            if (animeDown) R.drawable.bg_circle_transparent_ripple else R.drawable.bg_circle_ripple
        )

        toolbarViews.root.elevation =
            if (animeDown) requireContext().resources.getDimension(R.dimen.default_item_elevation) else 0f
        animateToolbarTitle(animeDown)
    }

    private fun animateToolbarTitle(animateIn: Boolean) {
        val toolbarViews = binding.toolbar
        // Posted so it runs after layout. The isAdded check skips the work if the fragment was
        // detached meanwhile.
        toolbarViews.tvToolbarTitle.post {
            if (!isAdded) return@post
            if (animateIn) {
                toolbarViews.tvToolbarTitle.animateFadeIn(fade = true)
                toolbarViews.tvToolbarSubtitle.animateFadeIn(fade = true)
            } else {
                // Fades out only when the title is visible, so repeated returns to the top do not
                // re-run the animation.
                if (toolbarViews.tvToolbarTitle.isVisible) {
                    toolbarViews.tvToolbarTitle.animateFadeOut()
                    toolbarViews.tvToolbarSubtitle.animateFadeOut()
                }
            }
        }

    }

    companion object {
        const val SELECTED_CATEGORIES_TITLE: String = "key.select.books.category.title"
        const val SELECTED_CATEGORIES_LIST: String = "key.select.books.category.list"

        /**
         * pair.first becomes the title. pair.second is copied into an ArrayList because
         * putStringArrayList needs one.
         */
        fun newInstance(pair: Pair<String, List<String>>) =
            SelectCategoryBooksFragment().apply {
                arguments = Bundle().apply {
                    putString(SELECTED_CATEGORIES_TITLE, pair.first)
                    putStringArrayList(
                        SELECTED_CATEGORIES_LIST,
                        ArrayList(pair.second)
                    )
                }
            }
    }

    /**
     * Lazy so resources are read only once the fragment is attached. buildCTAText passes the
     * selected count to each of these three formats.
     */
    private val continueBtnFormat0: String by lazy {
        resources.getString(R.string.onboarding_category_books_button_text_format)
    }
    private val continueBtnFormat1: String by lazy {
        resources.getString(R.string.onboarding_category_book_selected_button_text_format)
    }
    private val continueBtnFormatMore: String by lazy {
        resources.getString(R.string.onboarding_category_books_selected_button_text_format)
    }
}
