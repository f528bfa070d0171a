/*
 * Shows one review passed in as a fragment argument, with the overall rating, review counts and a
 * See all link, in a screen built on DetailsReviewsAppBarFragment. newInstance stores the review
 * under REVIEW_KEY, and DetailsReviewMoreViewModel reads it back from saved state. The rating, the
 * counts and the user's own review come from the inherited viewModelBookInfo, which is observed
 * alongside the local review.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentReviewMoreBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder.ReviewsCommonViewHolder
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsReviewsView
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.roundTo
import com.torbelor.read.ui.extension.setSelectableBackground
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener

class DetailsReviewMoreFragment :
    DetailsReviewsAppBarFragment<FragmentReviewMoreBinding>(FragmentReviewMoreBinding::inflate) {

    companion object {
        /**
         * putSerializable requires ClientReview to be Serializable, and the key must match the one
         * the view model reads.
         */
        fun newInstance(review: ClientReview) = DetailsReviewMoreFragment().apply {
            arguments = Bundle().apply {
                putSerializable(REVIEW_KEY, review)
            }
        }
    }

    /**
     * The default factory passes the fragment arguments into the SavedStateHandle, so the view
     * model finds the review stored by newInstance.
     */
    private val viewModel: DetailsReviewMoreViewModel by viewModels()

    private val timeFormatUtils by lazy { TimeFormatUtils() }

    /**
     * Passes this layout's toolbar, its scroll view, the shared book info view model and the back
     * action to ReviewsCommonViewHolder.
     */
    override fun getReviewsViewHolder(): ReviewsCommonViewHolder {
        return ReviewsCommonViewHolder(
            toolbar = binding.toolbar,
            scrollView = binding.svMain,
            viewModelBookInfo = viewModelBookInfo,
            handleBackPressed = { handleBackPressed() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() = binding.run {
        lReviewHeader.tvTitle.setTextWithoutBackground(R.string.details_review_title)
        // The card's own More button stays hidden here, and the text length is capped in
        // displayReview instead.
        lCard.btnMore.hide()

        lReviewHeader.btnSeeAll.run {
            setTextWithoutBackground(R.string.details_see_all)
            setSelectableBackground()
            // Only sets showAllReviews on the shared view model; this fragment does not navigate
            // itself.
            singleClickListener { viewModelBookInfo.showAllReviews.value = true }
        }
    }

    private fun initObservers() = with(viewModel) {
        // Tied to viewLifecycleOwner, so observers stop when the view is destroyed and are not
        // doubled when it is recreated.
        review.observe(viewLifecycleOwner) { displayReview(it) }
        viewModelBookInfo.run {
            reviewsRating.observe(viewLifecycleOwner) { setRating(it) }
            reviewsCount.observe(viewLifecycleOwner) { displayCount(it) }
            // showToolbarMore runs only while userReviewLD holds null.
            userReviewLD.observe(viewLifecycleOwner) {
                if (it == null) {
                    showToolbarMore()
                } else {
                    hideToolbarMore()
                }
            }
        }
    }

    private fun displayReview(review: ClientReview?) = binding.run {
        // A null review, such as a missing argument, leaves the card as laid out.
        review?.let {
            lCard.tvContent.run {
                text = it.text
                maxLines = resources.getInteger(R.integer.review_max_length)
            }
            lCard.tvName.text = it.nickname
            // tvDate is set only when dateTime is present.
            it.dateTime?.let { lCard.tvDate.text = timeFormatUtils.toReviewDateFormat(jsonValue = it) }
            lCard.fsvCardRating.stars = it.score.toFloat()
        }
    }

    /**
     * first is the total count and second is the written count.
     */
    private fun displayCount(value: Pair<Int, Int>) = binding.run {
        lReviewHeader.tvCount.setTextWithoutBackground(
            value = DetailsReviewsView.buildReviewsCountString(
                context = context,
                count = value.first,
                writtenCount = value.second
            )
        )
    }

    private fun setRating(value: Float?) = binding.run {
        // A null rating leaves the header unchanged. The label shows the rounded value, while the
        // stars get the raw one.
        value?.let {
            lReviewHeader.tvRating.setTextWithoutBackground(it.roundTo().toString())
            lReviewHeader.fsvRating.stars = it
        }
    }
}
