/*
 * Draws a rating from a float by giving each of five ImageViews in the inflated layout a filled,
 * half-filled or empty drawable. Assigning stars finds the star that holds the fraction, fills
 * every star before it, empties every star after it and lets showPartialStar pick the image for
 * that star. XML can replace the three drawables, and readStars loads them before it applies the
 * XML rating, so the first render uses them.
 */
package com.torbelor.read.saxoread.activity.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FiveStarsLayoutBinding

class FiveStarsView : LinearLayout {

    /**
     * Kotlin does not run this setter for the initial value, so with the Context-only constructor
     * the stars keep the images from the layout until stars is assigned.
     */
    var stars = STAR_LIMIT
        set(value) {
            // Ranges share their end points and the first match wins. So 1.0 goes to showOneStar
            // and fills only the first star, while 2.3 goes to showThreeStar with delta 0.3 and
            // leaves the third star empty. Values below 0, above 5 or NaN fall to else and fill
            // all five stars.
            when (value) {
                in FIRST_STAR_MIN..FIRST_STAR_MAX -> showOneStar(value)
                in SECOND_STAR_MIN..SECOND_STAR_MAX -> showTwoStar(value)
                in THIRD_STAR_MIN..THIRD_STAR_MAX -> showThreeStar(value)
                in FORTH_STAR_MIN..FORTH_STAR_MAX -> showFourStar(value)
                in FIFTH_STAR_MIN..FIFTH_STAR_MAX -> showFiveStar(value)
                else -> showAllStars()
            }
            // The field is stored after drawing, so the getter returns the raw value, even one
            // outside 0 to 5.
            field = value
        }

    private var filledStar: Int = R.drawable.ic_star_filled
    private var notFilledStar: Int = R.drawable.ic_star_not_filled
    private var halfFilledStar: Int = R.drawable.ic_star_half_fill
    /**
     * Property initializers run before any constructor body, so this is already inflated when
     * readStars renders. attachToRoot true makes the five stars children of this LinearLayout.
     */
    private var binding: FiveStarsLayoutBinding? =
        FiveStarsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) { readStars(attrs) }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) { readStars(attrs) }

    private fun readStars(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.FiveStarsView).also { ta ->
            try {
                filledStar = ta.getResourceId(R.styleable.FiveStarsView_filledStar, filledStar)
                notFilledStar =
                    ta.getResourceId(R.styleable.FiveStarsView_notFilledStar, notFilledStar)
                halfFilledStar =
                    ta.getResourceId(R.styleable.FiveStarsView_halfFilledStar, halfFilledStar)
                // Read last, so the custom drawables above are in place when the setter renders. A
                // missing attribute gives 5, which fills every star.
                stars = ta.getFloat(R.styleable.FiveStarsView_stars, STAR_LIMIT)
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                ta.recycle()
            }
        }
    }

    /**
     * delta is how far the rating reaches into this star: below 0.5 is empty, 0.5 up to 1 is half,
     * and 1 or more is filled. For example, 3.5 gives the fourth star a delta of 0.5 and a half
     * fill.
     */
    private fun showPartialStar(view: ImageView, delta: Float) {
        when {
            delta < 0.5f -> view.setImageResource(notFilledStar)
            delta < 1f -> view.setImageResource(halfFilledStar)
            else -> view.setImageResource(filledStar)
        }
    }

    private fun showOneStar(value: Float) {
        binding?.apply {
            showPartialStar(firstStar, value)
            secondStar.setImageResource(notFilledStar)
            thirdStar.setImageResource(notFilledStar)
            forthStar.setImageResource(notFilledStar)
            fifthStar.setImageResource(notFilledStar)
        }
    }

    private fun showTwoStar(value: Float) {
        binding?.apply {
            firstStar.setImageResource(filledStar)
            showPartialStar(secondStar, value - SECOND_STAR_MIN)
            thirdStar.setImageResource(notFilledStar)
            forthStar.setImageResource(notFilledStar)
            fifthStar.setImageResource(notFilledStar)
        }
    }

    private fun showThreeStar(value: Float) {
        binding?.apply {
            firstStar.setImageResource(filledStar)
            secondStar.setImageResource(filledStar)
            showPartialStar(thirdStar, value - THIRD_STAR_MIN)
            forthStar.setImageResource(notFilledStar)
            fifthStar.setImageResource(notFilledStar)
        }
    }

    private fun showFourStar(value: Float) {
        binding?.apply {
            firstStar.setImageResource(filledStar)
            secondStar.setImageResource(filledStar)
            thirdStar.setImageResource(filledStar)
            showPartialStar(forthStar, value - FORTH_STAR_MIN)
            fifthStar.setImageResource(notFilledStar)
        }
    }

    private fun showFiveStar(value: Float) {
        binding?.apply {
            firstStar.setImageResource(filledStar)
            secondStar.setImageResource(filledStar)
            thirdStar.setImageResource(filledStar)
            forthStar.setImageResource(filledStar)
            showPartialStar(fifthStar, value - FIFTH_STAR_MIN)
        }
    }

    private fun showAllStars() {
        binding?.apply {
            firstStar.setImageResource(filledStar)
            secondStar.setImageResource(filledStar)
            thirdStar.setImageResource(filledStar)
            forthStar.setImageResource(filledStar)
            fifthStar.setImageResource(filledStar)
        }
    }

    companion object {
        private const val STAR_LIMIT = 5f
        private const val FIRST_STAR_MIN = 0f
        private const val FIRST_STAR_MAX = 1f
        private const val SECOND_STAR_MIN = 1f
        private const val SECOND_STAR_MAX = 2f
        private const val THIRD_STAR_MIN = 2f
        private const val THIRD_STAR_MAX = 3f
        private const val FORTH_STAR_MIN = 3f
        private const val FORTH_STAR_MAX = 4f
        private const val FIFTH_STAR_MIN = 4f
        private const val FIFTH_STAR_MAX = 5f
    }
}
