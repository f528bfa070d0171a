/*
 * Runs the product details screen for one book. The BookInfoViewModel is built from this
 * fragment's arguments. While the slide-in transition plays, scrolling is locked and the more
 * button is disabled. Once the transition ends without an error, the view model's LiveData is
 * observed, and it drives the header fragment, the details pager, the review and collection child
 * fragments, the dialogs, the toolbar title and the scrolling. Sticky EventBus events are received
 * only between onStart and onStop. Scrolling the content switches the toolbar between a
 * transparent look and a solid, elevated look.
 */
package com.torbelor.read.saxoread.ui.productdetails

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Transition
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.databinding.FragmentProductDetailsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.BookCollectionFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model.BookCollectionContent
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsAddReviewFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsAllReviewsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsReviewMoreFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsReviewsAppBarFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.header.BookHeaderInfoFragment
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsPagerAdapter
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.authorfilter.AuthorFilterMultiDialog
import com.torbelor.read.saxoread.ui.view.filter.versionfilter.BookVersionFilterMultiDialog
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.ui.bus.busevents.BookEvent
import com.torbelor.read.ui.bus.busevents.impl.FavouriteChange
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import com.torbelor.read.ui.bus.busevents.impl.ReviewChanged
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.focusViewForAccessibility
import com.torbelor.read.ui.extension.initAccessibilityChildSupport
import com.torbelor.read.ui.extension.lockScroll
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.unlockScroll
import com.torbelor.read.ui.fragment.BaseBindingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("unused")
class ProductDetailsFragment :
    BaseBindingFragment<FragmentProductDetailsBinding>(FragmentProductDetailsBinding::inflate),
    BookEvent {

    companion object {
        /**
         * Fade length in milliseconds that hideShimmer uses when no duration is given.
         */
        const val SHIMMER_FADE_DELAY = 600L
        /**
         * Argument keys written by newInstance. The whole arguments bundle goes to
         * BookInfoViewModelFactory, so the view model reads the book id and details type under
         * these keys.
         */
        const val BOOK_ID = "BOOK_ID"
        const val DETAILS_TYPE = "DETAILS_TYPE"

        @JvmStatic
        fun newInstance(bookId: String, detailsType: DetailsType) = ProductDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(BOOK_ID, bookId)
                putSerializable(DETAILS_TYPE, detailsType)
            }
        }
    }

    /**
     * Cached header child. It stays null until the first showBookInfo emission, and
     * showHeaderFragment fills it.
     */
    private var fragmentHeader: BookHeaderInfoFragment? = null

    private val viewModelHome by activityViewModels<HomeActivityViewModel>()
    /**
     * The view model is scoped to this fragment, not the activity, so each details screen gets its
     * own book state.
     */
    private val viewModelBookInfo: BookInfoViewModel by viewModels {
        BookInfoViewModelFactory(
            BaseApiRepositoryImpl(),
            arguments
        )
    }
    /**
     * Main-thread handler whose queued callbacks are all dropped in onDestroy.
     */
    private val handlerLoading = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener mirrors the enter transition into isTransitioning. The start and end of the
        // slide decide when initTransitionObservers locks the screen and when it wires it up.
        // Cancel, pause and resume are ignored.
        inflateTransition(R.transition.slide_from_right).apply {
            addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    viewModelBookInfo.setIsTransitioning(false)
                }

                override fun onTransitionStart(transition: Transition) {
                    viewModelBookInfo.setIsTransitioning(true)
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}
            })
            // Inside apply, this is the inflated transition, so the listener-equipped instance
            // becomes the enter transition.
            enterTransition = this
        }

        exitTransition = inflateTransition(R.transition.slide_to_left)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAccessibilityChildSupport(binding.contentParent)

        binding.toolbar.root.focusViewForAccessibility(lifecycleScope)

        initViews()
        initTransitionObservers()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart lets EventBus deliver any sticky events posted while this screen
        // was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Notifies the home view model with no book, unlike the showBookInfo path, which passes
        // the current book.
        viewModelHome.onProductDetailsOpened()
        handlerLoading.removeCallbacksAndMessages(null)
    }

    @Suppress("UNUSED")
    @Subscribe(sticky = true)
    override fun onReviewAdded(event: ReviewChanged) {
        // The sticky event is removed only when the view model reports it handled it. Otherwise it
        // stays posted for a later registration.
        if (viewModelBookInfo.handleReviewEvent(event)) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(sticky = true)
    override fun onFavouriteChangedEvent(event: FavouriteChange) {
        if (viewModelBookInfo.handleFavouriteEvent(event)) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(sticky = true)
    override fun onFinishedChangeEvent(event: FinishedChange) {
        if (viewModelBookInfo.handleFinishedEvent(event)) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    private fun initViews() {
        setupToolbar()
        initScrollListener()
        initErrorHandling()
        // Swiping is disabled, so the page changes only through showDetailsFragment.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun initErrorHandling() {
        viewModelBookInfo.error.observe(viewLifecycleOwner) { handlerError(it) }
    }

    private fun initTransitionObservers() {
        viewModelBookInfo.isTransitioning.observe(viewLifecycleOwner) {
            if (it) {
                // During the slide the content cannot scroll, and the more button is greyed out
                // until updateToolbar re-enables it.
                binding.containerParentFragment.lockScroll()
                toolbarEnableMore(false)
            } else {
                // After an error, the observers are never attached and scrolling stays locked, as
                // handlerError left it.
                if (viewModelBookInfo.error.value != null) return@observe
                // The data observers are attached only after the view model is told the transition
                // ended, so content updates begin after the slide finishes.
                viewModelBookInfo.onTransitionEnded()
                initObservers()
                binding.containerParentFragment.unlockScroll()
            }
        }
        viewModelBookInfo.stopShimmer.observe(viewLifecycleOwner) { stopShimmer() }
        viewModelBookInfo.hideShimmer.observe(viewLifecycleOwner) { hideShimmer() }
    }

    private fun initObservers() {
        viewModelBookInfo.showBookInfo.observe(viewLifecycleOwner) {
            showHeaderFragment()
            showDetailsFragment(it)
        }
        viewModelBookInfo.notifyHomeAboutCurrentBookDetails.observe(viewLifecycleOwner) {
            viewModelHome.onProductDetailsOpened(it)
        }
        viewModelBookInfo.showVersionPicker.observe(viewLifecycleOwner) { showVersionPicker() }
        viewModelBookInfo.updateToolbar.observe(viewLifecycleOwner) { updateToolbar(it) }
        viewModelBookInfo.showAllReviews.observe(viewLifecycleOwner) { showAllReviews() }
        viewModelBookInfo.showAddReview.observe(viewLifecycleOwner) { showAddReview() }
        viewModelBookInfo.showReviewDetails.observe(viewLifecycleOwner) { showReview(it) }
        viewModelBookInfo.showBookCollectionFragment.observe(viewLifecycleOwner) {
            showBookCollectionFragment(it)
        }
        viewModelBookInfo.showAuthorsSheet.observe(viewLifecycleOwner) {
            showAuthorsBottomSheet()
        }
        viewModelBookInfo.showOtherBook.observe(viewLifecycleOwner) {
            viewModelHome.openEmbedded(it)
        }
        viewModelBookInfo.scrollVerticallyBy.observe(viewLifecycleOwner) { y ->
            smoothScrollVerticallyBy(y)
        }
        viewModelBookInfo.animateToolbarTitle.observe(viewLifecycleOwner) { animateToolbarTitle(it) }
    }

    private fun stopShimmer() {
        binding.shimmerDetails.stopShimmer()
    }

    private fun showHeaderFragment() {
        // Tries to reuse a header child found under the class's canonical name before creating a
        // new one.
        if (fragmentHeader == null) {
            fragmentHeader = findChildFragment(BookHeaderInfoFragment::class.java.canonicalName)
                    as? BookHeaderInfoFragment
        }
        // The status bar colour is set and the shimmer is hidden only when a new header instance
        // is created here.
        if (fragmentHeader == null) {
            fragmentHeader = BookHeaderInfoFragment.newInstance()
            setStatusBarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.day_night_toolbar_gradient_end
                )
            )
            fragmentHeader?.let {
                replaceChildFragment(R.id.container_header_fragment, it)
            }
            hideShimmer()
        }
    }

    private fun hideShimmer(duration: Long = SHIMMER_FADE_DELAY) {
        binding.shimmerDetails.animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                // The end action runs after the fade completes, possibly once the fragment is
                // detached, so the binding is touched only while the fragment is still added.
                if (isAdded) binding.shimmerDetails.isVisible = false
            }.start()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            ivBack.singleClickListener { handleBackPressed() }
            ivMore.singleClickListener { viewModelBookInfo.onMenuClicked() }
            tvToolbarBookSubtitle.isInvisible = true
        }
    }

    fun isCurrentlyDisplaying(uuid: String): Boolean {
        return viewModelBookInfo.isCurrentSelectedUUID(uuid)
    }

    /**
     * Called by the parent on back. If the topmost child is a reviews app-bar fragment, the back
     * is passed to it. This returns true whatever that child returns, because the inner return
     * exits the function.
     */
    fun handleBackFromParent(): Boolean {
        val topChildFragment =
            childFragmentManager.fragments.lastOrNull() as? DetailsReviewsAppBarFragment<*>
        return topChildFragment?.let {
            (it.handleBackPressed())
            return true
        } ?: handleBackPressed()
    }

    private fun handleBackPressed(): Boolean {
        if (isVisible) {
            // Pops the parent's child back stack, which removes this details screen. It does
            // nothing and returns false while the fragment is not visible.
            parentFragment?.childFragmentManager?.popBackStack()
            return true
        }
        return false
    }

    private fun initScrollListener() {
        binding.containerParentFragment.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY > 0) {
                    if (oldScrollY == 0) animeToolbar(true)
                    animateToolbarTitle()
                } else {
                    animeToolbar(false)
                }
            }
        )
    }

    private fun animeToolbar(isScrollingDown: Boolean) {
        binding.toolbar.apply {
            root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isScrollingDown) R.color.day_night_details_toolbar else android.R.color.transparent
                )
            )
            // In the solid look, each icon slides by the width difference from its dummy
            // placeholder. ivMore moves right and ivBack moves left. For example, a 48px back icon
            // with a 32px dummy shifts by -16px.
            ivMore.animateSlideHorizontally(if (isScrollingDown) (ivMore.width - dummyMoreView.width).toFloat() else 0f)
            ivBack.animateSlideHorizontally(if (isScrollingDown) (-(ivBack.width - dummyBackView.width)).toFloat() else 0f)
            ivMore.background = ContextCompat.getDrawable(
                requireContext(),
                if (isScrollingDown) R.drawable.bg_circle_transparent_ripple else R.drawable.bg_circle_ripple
            )
            ivBack.background = ContextCompat.getDrawable(
                requireContext(),
                if (isScrollingDown) R.drawable.bg_circle_transparent_ripple else R.drawable.bg_circle_ripple
            )
            // Elevation appears only in the solid look, so the transparent toolbar casts no shadow
            // over the header.
            root.elevation =
                if (isScrollingDown) requireContext().resources.getDimension(R.dimen.default_item_elevation) else 0f
        }
    }

    private fun animateToolbarTitle() {
        // Posting defers the check until after the pending layout, so the view model sees the
        // header title's current position. The isAdded guard covers posts that run after
        // detachment.
        binding.toolbar.tvToolbarBookTitle.post {
            if (!isAdded) return@post
            viewModelBookInfo.checkIfHeaderTitleIsVisible()
        }
    }

    private fun showDetailsFragment(detailsType: DetailsType) {
        // The adapter is created lazily once, so repeated showBookInfo emissions only change the
        // page.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = DetailsPagerAdapter(this)
        }
        // AUDIO selects page 0 and EBOOK selects page 1 without smooth scrolling. Any other type
        // leaves the current page unchanged.
        when (detailsType) {
            DetailsType.AUDIO -> binding.viewPager.setCurrentItem(0, false)
            DetailsType.EBOOK -> binding.viewPager.setCurrentItem(1, false)
            else -> {}
        }
    }

    private fun showAllReviews() {
        // Review and collection screens are stacked in the child container. handleBackFromParent
        // treats the last child fragment as the first back target.
        addChildFragment(
            R.id.container_child_fragment,
            DetailsAllReviewsFragment.newInstance(true)
        )
    }

    private fun showBookCollectionFragment(content: BookCollectionContent) {
        addChildFragment(R.id.container_child_fragment, BookCollectionFragment.newInstance(content))
    }

    private fun showAddReview() {
        addChildFragment(R.id.container_child_fragment, DetailsAddReviewFragment.newInstance())
    }

    private fun showReview(clientReview: ClientReview) {
        addChildFragment(
            R.id.container_child_fragment,
            DetailsReviewMoreFragment.newInstance(clientReview)
        )
    }

    private fun updateToolbar(title: String) {
        binding.toolbar.tvToolbarBookTitle.text = title
        toolbarEnableMore(true)
    }

    private fun toolbarEnableMore(value: Boolean) {
        // The drawable and the enabled state change together, so a disabled button also looks
        // disabled.
        binding.toolbar.ivMore.setImageResource(if (value) R.drawable.ic_more else R.drawable.ic_more_disabled)
        binding.toolbar.ivMore.isEnabled = value
    }

    private fun handlerError(error: Any) {
        stopShimmer()
        binding.containerParentFragment.lockScroll()
        // The error goes to the shared ResponseHelper together with the host activity's intent
        // extras. The screen is then frozen: shimmer stopped, scroll locked, and menu disabled.
        ResponseHelper.getInstance().handleError(error, baseActivity?.intent?.extras)
        toolbarEnableMore(false)
        binding.viewLoading.root.isVisible = false
    }

    private fun showVersionPicker() {
        BookVersionFilterMultiDialog().show(requireContext(), childFragmentManager)
    }

    private fun showAuthorsBottomSheet() {
        AuthorFilterMultiDialog().show(requireContext(), childFragmentManager)
    }

    private fun smoothScrollVerticallyBy(y: Int) {
        // The toolbar height is subtracted so the target lands just below the toolbar. For
        // example, y=500 with a 150px toolbar scrolls by 350.
        binding.containerParentFragment.smoothScrollBy(0, y - binding.toolbar.root.measuredHeight)
    }

    private fun animateToolbarTitle(isVisible: Boolean) {
        // The toolbar title fades out while the header's own title is visible and fades back in
        // once it is not. Checking the current visibility first keeps the fade from restarting on
        // every scroll event.
        if (isVisible && binding.toolbar.tvToolbarBookTitle.isVisible) {
            binding.toolbar.tvToolbarBookTitle.animateFadeOut()
        } else if (!isVisible && !binding.toolbar.tvToolbarBookTitle.isVisible) {
            binding.toolbar.tvToolbarBookTitle.animateFadeIn()
        }
    }
}
