/*
 * Shows a form for adding, editing or deleting the user's review of the current book, using a
 * rating view, a feedback field with a character counter, and submit and delete buttons. The
 * book-info view model's user review value fills the form when it emits, and its submit and remove
 * calls do the network work. Each request locks the form through showLoading. On success, the
 * screen closes and a banner event is posted to the view model's onReviewStateChanged.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentAddReviewBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder.ReviewsCommonViewHolder
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.buildBanner
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.displaySize
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.updateActionButtonState
import com.torbelor.read.ui.utils.DialogUtils
import com.torbelor.read.ui.view.RatingView

class DetailsAddReviewFragment :
    DetailsReviewsAppBarFragment<FragmentAddReviewBinding>(FragmentAddReviewBinding::inflate), RatingView.ReviewChangesListener {

    /**
     * The shared holder gets the toolbar, scroll view, loading view and view model, and its
     * callback closes this screen.
     */
    override fun getReviewsViewHolder(): ReviewsCommonViewHolder {
        return ReviewsCommonViewHolder(
            binding.toolbar,
            binding.svMain,
            binding.viewLoading,
            viewModelBookInfo
        ) {
            handleBackPressed()
        }
    }

    /**
     * Lazy, so the resource is read on first use in initViews, once the fragment has a context.
     */
    private val countFormat by lazy {
        getString(R.string.details_review_text_count_format)
    }

    companion object {
        fun newInstance() = DetailsAddReviewFragment()
    }

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }
    //endregion

    //region UI
    private fun initObservers() {
        // The title stays hidden until the first review value arrives, and then it fades in.
        binding.tvFeedbackTitle.visibility = View.INVISIBLE

        // This runs on every emission, so each one refills the form and replays both animations; a
        // null review means the user has none yet.
        viewModelBookInfo.userReviewLD.observe(viewLifecycleOwner) { review: ClientReview? ->
            updateUserReviewView(review)
            binding.rbRate.runRevealAnimation(requireActivity().displaySize)
            binding.tvFeedbackTitle.animateFadeIn()
        }
    }

    private fun initViews() {
        showLoading(false)

        binding.rbRate.setListener(this)
        binding.toolbar.ivMore.visibility = View.INVISIBLE

        // The counter starts at zero typed characters against the max length from resources.
        binding.tvFeedbackCount.text = String.format(
            countFormat,
            0,
            resources.getInteger(R.integer.review_max_length)
        )

        binding.edFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // unused
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // unused
            }

            // Typing 12 characters formats 12 with the max length; the counter only displays the
            // count and does not cut the text.
            override fun afterTextChanged(s: Editable?) {
                s?.let { text ->
                    binding.tvFeedbackCount.text = String.format(
                        countFormat,
                        text.length,
                        resources.getInteger(R.integer.review_max_length)
                    )
                }
            }
        })

        binding.btnSubmit.singleClickListener {
            showLoading(true)
            // The isNew flag picks the thank-you text for a new review or the updated text for an
            // edit, and reviewId goes into the banner.
            viewModelBookInfo.submitReview(binding.rbRate.score(), binding.edFeedback.text.toString(), { reviewId: String, isNew: Boolean ->
                val message = if (isNew) getString(R.string.details_review_thank_you) else getString(R.string.details_review_updated)
                showLoading(false)
                // The screen closes first, then the banner event is posted so other observers of
                // the view model can show it.
                handleBackPressed()

                viewModelBookInfo.onReviewStateChanged.postValue(BannerActionType.REVIEW.buildBanner(reviewId, message))
            }, {
                showLoading(false)
            })
        }
        // Submit starts disabled until a score above zero is picked or an existing review loads.
        binding.btnSubmit.updateActionButtonState(false)

        binding.btnDelete.singleClickListener {
            // Removal starts only after the user confirms the dialog, and the id from the success
            // callback goes into the removed banner.
            DialogUtils.buildConfirmReviewDeleteDialog(requireContext()) {
                showLoading(true)
                viewModelBookInfo.removeCurrentBookReview({
                    showLoading(false)
                    handleBackPressed()
                    viewModelBookInfo.onReviewStateChanged.postValue(BannerActionType.REVIEW_REMOVED.buildBanner(it, getString(R.string.details_review_removed)))
                }, {
                    showLoading(false)
                })
            }.show()
        }
    }

    // region RatingView.ReviewChangesListener
    override fun onReviewChanged(score: Int) {
        // A score of zero keeps submit disabled, so no review without a rating can be sent from
        // this button.
        binding.btnSubmit.updateActionButtonState(score > 0)
    }
    // endregion

    override fun showLoading(value: Boolean) {
        // Besides the base loading view, every input is locked while a request runs, which stops a
        // second submit or delete.
        super.showLoading(value)
        binding.btnSubmit.updateActionButtonState(!value)
        binding.edFeedback.isEnabled = !value
        binding.rbRate.isEnabled = !value
        binding.btnDelete.isEnabled = !value
    }

    private fun updateUserReviewView(item: ClientReview?) {
        if (item == null) {
            binding.tvFeedbackTitle.text = getString(R.string.details_review_write)
            binding.btnSubmit.text = getString(R.string.final_scene_add_review)
            binding.rbRate.setRating(0)
            binding.btnDelete.visibility = View.INVISIBLE
            // With no review, the rating resets to zero and delete is hidden, so only a new review
            // can be written.
            binding.edFeedback.text?.clear()
        } else {
            binding.btnSubmit.updateActionButtonState(true)

            binding.tvFeedbackTitle.text = getString(R.string.details_review_edit)
            binding.btnSubmit.text = getString(R.string.update)
            binding.rbRate.setRating(item.score)
            binding.btnDelete.visibility = View.VISIBLE
            // The field is cleared before the saved text is appended, so the stored review
            // replaces any typed text instead of adding to it.
            binding.edFeedback.text?.clear()
            item.text?.let { binding.edFeedback.text?.append(it) }
        }
    }
    //endregion
}
