/*
 * Five-star rating widget that inflates its layout and keeps the five star images in order, each
 * made clickable. Clicking the star at index i sets the score to i + 1, redraws the stars, shows
 * the matching description and notifies the listener. setRating does the same redraw without
 * notifying. runRevealAnimation first shifts the stars by an offset, then animates them in with
 * staggered delays. score returns 0 until a rating is set.
 */
package com.torbelor.read.ui.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.torbelor.read.ui.R
import com.torbelor.read.ui.databinding.ViewRatingBinding
import com.torbelor.read.ui.extension.animatePulseDecrease
import com.torbelor.read.ui.extension.animateVertically
import com.torbelor.read.ui.extension.singleClickListener

class RatingView(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    interface ReviewChangesListener {
        fun onReviewChanged(score: Int)
    }

    /**
     * Filled during init, so it is ready before any public call; list index + 1 is the score.
     */
    private lateinit var listStars: MutableList<AppCompatImageView>
    private var listener: ReviewChangesListener? = null
    private var currentScore: Int? = null
    private var binding: ViewRatingBinding? = null

    init {
        initView()
    }

    fun setListener(listener: ReviewChangesListener) {
        this.listener = listener
    }

    fun onDestroy() {
        listener = null
    }

    /**
     * A null score leaves the view unchanged; score 3 selects index 2.
     */
    fun setRating(score: Int?) {
        score?.let {
            currentScore = it
            updateViews(it - 1)
        }
    }

    fun runRevealAnimation(size: Point) {
        moveViewsIntoInitialState(size)
        revealViews()
    }

    fun score() = currentScore ?: 0

    private fun initView() {
        binding = ViewRatingBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.layoutRatingView?.run {
            listStars = mutableListOf(ivRating1, ivRating2, ivRating3, ivRating4, ivRating5)
        }
        listStars.forEachIndexed { index, ivRating ->
            ivRating.singleClickListener {
                updateRating(index)
            }
        }
    }

    private fun moveViewsIntoInitialState(size: Point) =
        listStars.forEach {
            // With size.y = 1100 the offset passed is 1000f.
            it.animateVertically(size.y / 1.1f, 0L)
        }

    private fun revealViews() {
        // Delays rise by 137.5 per star, from 550 to 1100; index 4 uses the else branch.
        listStars.forEachIndexed { index, imageView ->
            when (index) {
                0 -> imageView.animateVertically(delay = 550.0)
                1 -> imageView.animateVertically(delay = 687.5)
                2 -> imageView.animateVertically(delay = 825.0)
                3 -> imageView.animateVertically(delay = 962.5)
                else -> imageView.animateVertically(delay = 1100.0)
            }
        }
    }

    private fun updateRating(selectedIndex: Int) {
        currentScore = selectedIndex + 1
        updateViews(selectedIndex)
        currentScore?.let {
            listener?.onReviewChanged(it)
        }
    }

    /**
     * For index 2, stars 0 and 1 are filled, star 2 is filled and pulses, and stars 3 and 4 are
     * empty. An index outside 0..4 leaves the description text as it was and shows no pulse.
     */
    private fun updateViews(selectedIndex: Int) {
        val description = defineReviewScore(selectedIndex)?.resId
        description?.let {
            binding?.tvScoreDescription?.text = context.getString(it)
        }
        listStars.forEachIndexed { index, imageView ->
            if (index == selectedIndex) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_filled))
                imageView.animatePulseDecrease()
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (index <= selectedIndex) R.drawable.ic_star_filled else R.drawable.ic_star_not_filled
                    )
                )
            }
        }
    }

    /**
     * Matches on the zero-based index, so it returns null for null or out-of-range input.
     */
    private fun defineReviewScore(score: Int?): RatingView.REVIEW? =
        enumValues<REVIEW>().find { test ->
            score?.let { test.score == it }
                ?: false
        }

    /**
     * score is the zero-based star index, not the displayed rating.
     */
    private enum class REVIEW(val score: Int, @StringRes val resId: Int) {
        ONE(0, R.string.rate_1_star),
        TWO(1, R.string.rate_2_stars),
        THREE(2, R.string.rate_3_stars),
        FOUR(3, R.string.rate_4_stars),
        FIVE(4, R.string.rate_5_stars)
    }
}
