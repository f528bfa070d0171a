/*
 * A ConstraintLayout that shows a book's cover, its formatted release date and an animated
 * favorite button. Property initialization inflates the binding, and each constructor then calls
 * initViews to wire the favorite layout's views. updateViews fills the content only when a release
 * date exists and registers the view as a one-shot global layout listener. After the next layout
 * pass, onGlobalLayout switches the date to its alternative format if the text overlaps the
 * favorite button horizontally. setIsSelected plays or cancels the animation and updates the
 * accessibility description.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayoutFutureReleaseBinding
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.ui.extension.cancel
import com.torbelor.read.ui.extension.loadAsComposition
import com.torbelor.read.ui.extension.loadImageFitWidthWithCache
import com.torbelor.read.ui.extension.overlapsHorizontally
import com.torbelor.read.ui.extension.play
import com.torbelor.read.ui.extension.singleClickListener

class FutureReleaseView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Release date from the last updateViews call, kept so onGlobalLayout can reformat it once the
     * text has been measured; it stays null until a date arrives.
     */
    private var lastDate: Long? = null

    private val timeFormatUtils: TimeFormatUtils by lazy { TimeFormatUtils() }

    /**
     * Inflated and attached as a property initializer, which runs before each constructor body, so
     * the binding already exists when initViews reads it.
     */
    private var binding: LayoutFutureReleaseBinding? =
        LayoutFutureReleaseBinding.inflate(LayoutInflater.from(context), this, true)
    private var animationButton: LottieAnimationView? = null
    private var actionButton: AppCompatImageView? = null

    /**
     * Constructor
     * @param context Context
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Update views
     *
     * @param bookDetails
     */
    fun updateViews(bookDetails: BookDetailsData, onClick: () -> Unit) {
        // With a null releaseDate nothing changes and no layout listener is added.
        bookDetails.releaseDate?.let { date ->
            binding?.ivBookCoverFuture?.loadImageFitWidthWithCache(bookDetails.cover)
            binding?.tvReleaseDateTitle?.isVisible = true
            binding?.tvReleaseDateValue?.text = timeFormatUtils.toUpcomingReleaseFormatInDetails(date)
            binding?.tvReleaseDateValue?.isVisible = true
            animationButton?.isVisible = true
            animationButton?.singleClickListener {
                onClick()
            }
            // The static action icon is hidden, so the animation alone acts as the favorite
            // control.
            actionButton?.isVisible = false
            binding?.layoutFavorite?.root?.isVisible = true
            lastDate = date
            // The listener is added on every call, and onGlobalLayout removes it after the first
            // pass, so the overlap check runs once per update with the new text laid out.
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Set is selected
     *
     * @param value
     */
    fun setIsSelected(value: Boolean) {
        if (value) {
            animationButton?.play(true)
        } else {
            animationButton?.cancel()
        }
        // The description names what a tap would do: remove when selected, add otherwise.
        binding?.layoutFavorite?.root?.contentDescription = context.getString(
            if (value) R.string.accessibility_remove_favorite_button else R.string.accessibility_add_favorite_button
        )
    }

    /**
     * Uses the alternative release date format when the release date value
     * overlaps the favorite button horizontally
     *
     * @param date The release date
     */
    private fun checkOverlap(date: Long) {
        binding?.let {
            // The text only ever changes here when the two views overlap; otherwise it keeps the
            // default format set in updateViews.
            if (it.tvReleaseDateValue.overlapsHorizontally(it.layoutFavorite.root)) {
                it.tvReleaseDateValue.text = timeFormatUtils.toUpcomingReleaseFormatInDetails(date, false)
            }
        }
    }

    /**
     * On global layout
     */
    override fun onGlobalLayout() {
        // The listener is removed before anything else, so later layout passes do not repeat the
        // check.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        lastDate?.let { date ->
            checkOverlap(date)
        }
    }

    /**
     * Initialize views
     */
    private fun initViews() {
        animationButton = binding?.layoutFavorite?.ivAnimation
        animationButton?.loadAsComposition(R.raw.save_button)
        actionButton = binding?.layoutFavorite?.ivAction
        binding?.layoutFavorite?.tvActionTitle?.isVisible = false
        // Children are clipped to the outline of the root view.
        binding?.rootView?.clipToOutline = true
    }
}
