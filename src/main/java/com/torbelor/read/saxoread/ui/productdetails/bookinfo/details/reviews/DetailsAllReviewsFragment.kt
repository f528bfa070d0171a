/*
 * Shows the full, paginated list of a book's reviews, using a book-info view model shared through
 * the superclass. A PaginationDetector paired with the reviews RecyclerView calls back to show the
 * loader and ask the view model for more reviews. Each emission of the reviews LiveData either
 * creates the adapter or refills it, then resets the detector's flags from hasMoreReviews(). The
 * detector is built before super.onViewCreated because the view holder made there takes its scroll
 * listener pair.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentAllReviewsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder.ReviewsCommonViewHolder
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsReviewsView
import com.torbelor.read.ui.utils.PaginationDetector

class DetailsAllReviewsFragment :
    DetailsReviewsAppBarFragment<FragmentAllReviewsBinding>(FragmentAllReviewsBinding::inflate) {

    private var pagination: PaginationDetector? = null
    /**
     * The list paired with its pagination listener for the view holder; stays null until
     * initPagination runs.
     */
    private var onScrolledListener: Pair<RecyclerView, RecyclerView.OnScrollListener>? = null

    /**
     * Reads onScrolledListener at call time, so a call before initPagination would pass null.
     */
    override fun getReviewsViewHolder(): ReviewsCommonViewHolder =
        ReviewsCommonViewHolder(
            binding.toolbar,
            binding.svMain,
            binding.viewLoading,
            viewModelBookInfo,
            onScrolledListener,
            ::handleBackPressed
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Before super: super.onViewCreated builds the view holder, which takes the pagination's
        // scroll listener.
        initPagination()
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.saxoBlack5))
        initViews()
        initObservers()
        // The load-on-open flag is used once: removing it from the arguments keeps a fragment
        // restored from saved state from requesting another page.
        arguments?.getBoolean(KEY_LOAD_MORE)?.let {
            if(it){
                viewModelBookInfo.loadMoreReviews()
                arguments?.remove(KEY_LOAD_MORE)
            }
        }
    }

    private fun initViews() {
        showLoading(false)
    }

    private fun initObservers() {
        // The toolbar's extra menu is shown only while the user has no review of their own.
        viewModelBookInfo.userReviewLD.observe(viewLifecycleOwner) { userReview ->
            if (userReview == null) {
                showToolbarMore()
            } else {
                hideToolbarMore()
            }
        }
        // The first emission creates the adapter and later ones replace its contents. Both hide
        // the loader that the pagination callback turned on.
        viewModelBookInfo.reviews.observe(viewLifecycleOwner) { reviews ->
            if (binding.rvReviews.adapter is DetailsReviewsAdapter) {
                updateAdapter(binding.rvReviews.adapter as DetailsReviewsAdapter, reviews)
                showLoading(false)
            } else {
                initAdapter(reviews)
                showLoading(false)
            }
        }
        viewModelBookInfo.reviewsCount.observe(viewLifecycleOwner) { counts ->
            displayCount(counts)
        }
    }

    private fun updateAdapter(adapter: DetailsReviewsAdapter, reviews: List<ClientReview>) {
        adapter.set(reviews)
        // The negation becomes isLastPageReached. For example, hasMoreReviews() false gives true,
        // which marks the last page in the detector.
        stopPagination(!viewModelBookInfo.hasMoreReviews())
    }

    private fun initAdapter(reviews: List<ClientReview>) {
        binding.rvReviews.adapter = DetailsReviewsAdapter(
            reviews.toMutableList(), (binding.rvReviews.layoutManager as LinearLayoutManager).orientation,
            ::onReviewMoreClick, true
        )
        stopPagination(!viewModelBookInfo.hasMoreReviews())
    }

    private fun stopPagination(hasMoreReviews: Boolean) {
        // Runs after every reviews update and clears the in-flight flags once a page has arrived.
        // It does nothing while pagination is null.
        pagination?.apply {
            isLastPageReached = hasMoreReviews
            isLoading = false
            isPaginating = false
        }
    }

    /**
     * Tapping your own review opens the add-review flow. Any other review is published as
     * showReviewDetails.
     */
    fun onReviewMoreClick(review: ClientReview) {
        if (review.isUserReview) {
            viewModelBookInfo.showAddReview.value = true
        } else {
            viewModelBookInfo.showReviewDetails.value = review
        }
    }

    private fun displayCount(counts: Pair<Int, Int>) {
        binding.tvCount.text =
            DetailsReviewsView.buildReviewsCountString(context, counts.first, counts.second)
    }
    // ======================================================================================
    //                                  PAGINATION
    // ======================================================================================

    private fun initPagination() {
        // The list's layoutManager must be a LinearLayoutManager, or this cast throws. The
        // callback ignores its Boolean: each call shows the loader and requests the next page.
        val paginationDetector = PaginationDetector(
            binding.rvReviews.layoutManager as LinearLayoutManager,
            false,
            Observer<Boolean> { isPaginating ->
                showLoading(true)
                viewModelBookInfo.loadMoreReviews()
            }
        )
        onScrolledListener = Pair(binding.rvReviews, paginationDetector)
        pagination = paginationDetector
    }
    // ======================================================================================
    //                                 COMPANION OBJECT
    // ======================================================================================

    companion object {
        const val KEY_LOAD_MORE = "LOAD_MORE_ON_CREATE"
        /**
         * onViewCreated reads the stored flag and acts on it only when it is true.
         */
        fun newInstance(loadMoreOnReady : Boolean) = DetailsAllReviewsFragment().apply{
            this.arguments = Bundle().apply {
                putBoolean(KEY_LOAD_MORE, loadMoreOnReady)
            }
        }
    }
}
