/*
 * Shows the review screen for a finished book: cover, title, author, a rating view and a review
 * text box, all fed from the activity-scoped BookFinishedViewModel. onViewCreated postpones the
 * shared-element enter transition, wires listeners, offsets the bottom panel by the display height
 * and the cover underline by minus the display width, then observes publication, score and saved
 * review. When the publication arrives the cover loads through Glide, and on success or failure
 * the postponed transition starts and the views animate back in. Rating changes, confirm, cancel
 * and close are all passed to the view model rather than handled here.
 */
package com.torbelor.read.audio.ui.bookfinished.bookreview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookReviewBinding
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModel
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateHorizontally
import com.torbelor.read.ui.extension.animateVertically
import com.torbelor.read.ui.extension.displaySize
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.view.RatingView

class BookReviewFragment :
    BaseBindingFragment<FragmentBookReviewBinding>(bindingFactory = FragmentBookReviewBinding::inflate) {

    /**
     * activityViewModels gives the same instance the hosting activity holds, so score and review
     * state survive switching between fragments of that activity.
     */
    private val viewModelBookFinished: BookFinishedViewModel by activityViewModels()

    companion object {
        private const val FADE_IN_DELAY_REVIEW_TEXT = 300L
        // Evaluates to 150.0 and is a Double because it is passed as the delay of
        // animateVertically, while the fade-in delay is a Long.
        private const val BOTTOM_BUTTONS_REVEAL_DELAY = 100.0 + 50.0
        private const val ANIMATION_DELAY_UNDERLINE = 100.0
        private const val ANIMATION_DURATION_UNDERLINE = 500L

        // The screen that opens this fragment must use these same names on its views for the
        // shared-element transition to pair them.
        const val TRANSITION_COVER = "transition_review_cover"
        const val TRANSITION_RATING = "transition_rating"
        const val TAG = "BOOK_REVIEW_FRAGMENT"

        fun newInstance() = BookReviewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the shared-element enter transition is already in place when the
        // fragment transaction runs.
        val sharedReviewTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_review_cover)
        sharedElementEnterTransition = sharedReviewTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition resumes once the cover image load has finished
        postponeEnterTransition()

        initViews()
        initObservers()
    }

    private fun initViews() {
        with(binding) {
            etReview.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reads the field's own text instead of s; the 500 is fixed display text, and
                    // nothing here caps the input length.
                    tvTextCounterReview.text = "${etReview.text?.length} / 500"
                }
                override fun afterTextChanged(s: Editable?) {}

            })

            layoutBookReviewTopBar.ivClose.singleClickListener { viewModelBookFinished.close() }

            layoutBookReviewTopBar.tvTopBarTitle.text =
                getString(R.string.detail_add_review_review_input_title)

            initReviewView(binding)
            initBottomButtons(binding)
            // Must run before the observers deliver data, so the views start offset before
            // animateViewsOnEnter moves them back.
            prepareAnimations(binding)
            // Names are set before the postponed transition is started, so the framework can match
            // the cover and rating views.
            setupTransitions(binding)
        }
    }

    private fun initObservers() {
        with(viewModelBookFinished) {
            publicationLiveData.observe(viewLifecycleOwner) { setupViews(publication = it) }
            reviewScore.observe(viewLifecycleOwner) { binding.viewRatingReview.setRating(it) }
            // setText also fires the TextWatcher above, so restoring a saved review refreshes the
            // counter too.
            userReviewLD.observe(viewLifecycleOwner) { review -> binding.etReview.setText(review?.text) }
        }
    }

    private fun initReviewView(binding: FragmentBookReviewBinding) {
        binding.viewRatingReview.setListener(object : RatingView.ReviewChangesListener {
                override fun onReviewChanged(score: Int) {
                    // Each score change is stored at once, and reviewScore then feeds it back to
                    // the same view.
                    viewModelBookFinished.saveScore(score)
                }
            }
        )
    }

    private fun prepareAnimations(binding: FragmentBookReviewBinding) {
        val displaySize = requireActivity().displaySize
        // On a 1080 by 2340 display the panel is moved 2340 down and the underline 1080 to the
        // left, both with no delay.
        binding.layoutBottomContentReview.root.animateVertically(displaySize.y.toFloat(), delay = 0.0)
        binding.viewCoverUnderline.animateHorizontally(-displaySize.x.toFloat(), 0L, 0.0)

    }

    private fun setupTransitions(binding: FragmentBookReviewBinding) {
        ViewCompat.setTransitionName(binding.ivBookCoverReview, TRANSITION_COVER)
        ViewCompat.setTransitionName(binding.viewRatingReview, TRANSITION_RATING)
    }

    private fun setupViews(publication: Publication) {
        loadCoverImage(imageUrl = publication.imageUrl)

        binding.tvTitle.text = publication.title
        binding.tvAuthor.text = publication.primaryContributor
    }

    private fun loadCoverImage(imageUrl: String) {
        with(binding) {
            // Both listener callbacks return false, so Glide still handles the result itself and
            // applies the crossfade into the cover view.
            Glide.with(requireContext()).load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load must also start the postponed transition, or the screen
                        // would stay waiting for it.
                        onImageLoadResponse()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onImageLoadResponse()
                        return false
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivBookCoverReview)
        }
    }

    private fun onImageLoadResponse() {
        // Starts the transition deferred in onViewCreated, then starts the entry animations
        // alongside it.
        startPostponedEnterTransition()
        animateViewsOnEnter()
    }

    private fun animateViewsOnEnter() {
        with(binding) {
            // Returns the underline from its prepared offset to zero over 500 ms after a 100 ms
            // delay.
            binding.viewCoverUnderline.animateHorizontally(
                0F,
                ANIMATION_DURATION_UNDERLINE,
                ANIMATION_DELAY_UNDERLINE
            )
            layoutReviewText.animateFadeIn(delay = FADE_IN_DELAY_REVIEW_TEXT)
            tvTitle.animateFadeIn(delay = FADE_IN_DELAY_REVIEW_TEXT)
            tvAuthor.animateFadeIn(delay = FADE_IN_DELAY_REVIEW_TEXT)

            // The panel slides back from its display-height offset over 500 ms, starting 150 ms
            // in.
            layoutBottomContentReview.root.animateVertically(
                duration = 250L * 2,
                delay = BOTTOM_BUTTONS_REVEAL_DELAY
            )
        }
    }

    private fun initBottomButtons(binding: FragmentBookReviewBinding) {
        with(binding.layoutBottomContentReview) {
            btnConfirm.text = getString(R.string.final_scene_add_review)

            btnConfirm.singleClickListener {
                // The text is trimmed before sending, so surrounding whitespace is never
                // submitted.
                viewModelBookFinished.onSendReviewClick(binding.etReview.text.toString().trim())
            }

            // Skipping goes through the view model, like close and confirm.
            btnCancel.singleClickListener { viewModelBookFinished.onSkipReviewClick() }
        }
    }

}
