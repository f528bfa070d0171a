/*
 * Abstract base for review screens nested in a book-details parent fragment; they share the
 * parent's BookInfoViewModel and slide in from the right. Toolbar, loading and scroll work is
 * forwarded to a view holder that the subclass supplies. onViewCreated obtains the holder first,
 * then sets up the app bar, binds the header title and attaches the scroll listener. Every toolbar
 * helper does nothing while the holder is null.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder.ReviewsCommonViewHolder
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.ui.fragment.BaseBindingFragment

abstract class DetailsReviewsAppBarFragment<T : ViewBinding>(
        binding: (LayoutInflater) -> T
) : BaseBindingFragment<T>(binding) {

    /**
     * Scoped to the parent fragment, so sibling screens and the parent share one instance.
     * requireParentFragment throws if this fragment is not nested, and the factory gets the
     * parent's arguments, which may be null.
     */
    val viewModelBookInfo by viewModels<BookInfoViewModel>(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { BookInfoViewModelFactory(BaseApiRepositoryImpl(), parentFragment?.arguments) }
    )

    private var viewHolderReviews: ReviewsCommonViewHolder? = null

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar colour is set again each time this screen becomes
        // visible.
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.day_night_toolbar_gradient_end))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // allow these fragment to enter by sliding from right
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_from_right)
    }

    fun handleBackPressed() {
        // Pops only while visible, so a back press reaching a hidden instance does not remove
        // another screen from the parent's stack.
        if(isVisible) parentFragment?.childFragmentManager?.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the init calls below, which all act through this holder and would
        // otherwise do nothing.
        viewHolderReviews = getReviewsViewHolder()
        initAppBar()
        initTitle()
        initScrollListener()
    }

    private fun initTitle() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; only the title
        // is passed, so the subtitle is cleared to null.
        viewModelBookInfo.headerData.observe(viewLifecycleOwner) { headerData ->
            updateToolbarTitles(headerData.title)
        }
    }

    open fun initAppBar() {
        viewHolderReviews?.initAppBar()
    }

    fun hideToolbarMore() {
        viewHolderReviews?.hideToolbarMore()
    }

    fun showToolbarMore() {
        viewHolderReviews?.showToolbarMore()
    }

    protected fun updateToolbarTitles(title: String, subTitle: String? = null) {
        viewHolderReviews?.updateToolbarTitles(title, subTitle)
    }

    protected open fun showLoading(value: Boolean) {
        viewHolderReviews?.showLoading(value)
    }

    abstract fun getReviewsViewHolder(): ReviewsCommonViewHolder

    private fun initScrollListener() {
        viewHolderReviews?.initScrollListener(requireContext())
    }

    private fun animeToolbar(isScrollingDown: Boolean) {
        viewHolderReviews?.animateToolbar(isScrollingDown, requireContext())
    }
}
