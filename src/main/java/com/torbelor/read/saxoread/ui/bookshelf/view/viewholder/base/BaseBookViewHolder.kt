/*
 * Base view holder for bookshelf cover cells. Subclasses supply the cover, overlay, coming-soon,
 * type-badge and backup-title views, then call loadImage, initClickListeners, initReleaseDateView
 * and clear while binding. When touch exploration is off, a tap pulses the item,
 * GridCoverTouchListener delivers the click, and a long press leaves the item shrunk. Otherwise
 * the click fires when the pulse ends. The isLongPressed flag links long press, touch release and
 * reset.
 */
package com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.animateDecrease
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animatePulseDecrease
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.loadImageWithCache
import com.torbelor.read.ui.view.viewlistener.GridCoverTouchListener

abstract class BaseBookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract var ivCover: ImageView

    abstract var ivCoverOverlay: View

    abstract var ivComingSoon: ImageView

    abstract var tvComingSoon: TextView

    abstract var ivTypeEbook: ImageView

    abstract var ivTypeAudioBook: ImageView

    abstract var tvTitleBackup: TextView

    /**
     * Set by a long press and cleared only by resetScaleAnimation. While it is true, custom
     * long-press handling suppresses the next touch click.
     */
    private var isLongPressed = false

    /**
     * Null when the service is unavailable, which initClickListeners handles the same way as touch
     * exploration being on.
     */
    private val accessibilityManager = itemView.context
        .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    protected fun loadImage(
        coverUrl: String,
        availableTypes: List<PublicationType>,
        bookTitle: String?,
        isLoadingItem: Boolean = false,
        loadingImageRes: Int = R.drawable.ic_loading_grid_square
    ) {
        // Loading items show only a placeholder, and the badges and backup title keep their
        // current state.
        if (isLoadingItem) {
            ivCover.setImageResource(loadingImageRes)
        } else {
            // If the cover fails, the title lowercased with its first letter capitalized stands
            // in, e.g. "THE HOBBIT" becomes "The hobbit". A loaded cover clears it.
            ivCover.loadImageWithCache(
                effects = arrayOf(ImageLoaderApi.Effect.FADE_IN),
                coverUrl,
                R.drawable.ic_loading_grid_square,
            ) { isLoaded ->
                tvTitleBackup.text =
                    if (isLoaded) "" else bookTitle?.lowercase()?.capitalize()

                // The badges appear 100 ms later whatever the load result, and clear() hides them
                // again.
                ivTypeEbook.postDelayed(
                    { ivTypeEbook.isVisible = availableTypes.contains(PublicationType.READ) },
                    100
                )

                ivTypeAudioBook.postDelayed(
                    { ivTypeAudioBook.isVisible = availableTypes.contains(PublicationType.AUDIO) },
                    100
                )
            }
        }
    }

    protected fun initClickListeners(
        isEditMode: Boolean = false,
        onClick: (adapterPosition: Int) -> Unit,
        onLongClick: (adapterPosition: Int) -> Unit = {},
        isCustomLongPressHandling: Boolean = false,
    ) {
        // null == false is false, so a missing manager takes the else branch, where the click
        // fires only after the pulse animation ends.
        if (accessibilityManager?.isTouchExplorationEnabled == false) {
            setClickAnimation()
            setLongPressAnimation(onLongClick)
            // Here GridCoverTouchListener delivers the tap, and the pulse animation carries no
            // click callback.
            setTouchListener(isCustomLongPressHandling, isEditMode) { onClick(it) }
        } else {
            setClickAnimation { onClick(absoluteAdapterPosition) }
        }
    }

    private fun setClickAnimation(onAnimationEnd: () -> Unit = {}) {
        // Animate the item view shrink and show an overlay
        itemView.setOnClickListener {
            itemView.animatePulseDecrease(
                BOOK_PULSE_DECREASE_SCALE,
                BOOK_PULSE_DURATION,
                onAnimationStart = { ivCoverOverlay.animateFadeIn(duration = WHITE_OVERLAY_DURATION) },
                onAnimationEnd = {
                    ivCoverOverlay.hide()
                    onAnimationEnd()
                },
                onAnimationCancel = { ivCoverOverlay.hide() },
            )
        }
    }

    private fun setLongPressAnimation(onLongClick: (adapterPosition: Int) -> Unit) {
        itemView.setOnLongClickListener {
            isLongPressed = true
            itemView.animateDecrease(
                scale = BOOK_PULSE_DECREASE_SCALE,
                onAnimationStart = { ivCoverOverlay.animateFadeIn(duration = WHITE_OVERLAY_DURATION) },
            )
            // Returning true consumes the long press, and the item stays shrunk with its overlay
            // until resetScaleAnimation runs.
            onLongClick(absoluteAdapterPosition)
            true
        }
    }
    
    private fun setTouchListener(
        isCustomLongPressHandling: Boolean,
        isEditMode: Boolean,
        onClick: (adapterPosition: Int) -> Unit,
    ) {

        // Clears any shrink left from an earlier long press, because the reused holder keeps
        // isLongPressed.
        resetScaleAnimation()
        itemView.setOnTouchListener(
            GridCoverTouchListener(isEditMode = isEditMode) {
                // With custom long-press handling, the release after a long press is not reported
                // as a click.
                if (isCustomLongPressHandling.not() || isLongPressed.not()) {
                    onClick(absoluteAdapterPosition)
                }
                resetScaleAnimation()
            }
        )
    }

    protected fun initReleaseDateView(releaseDate: Long?, timeFormatUtils: TimeFormatUtils) {
        tvComingSoon.text = timeFormatUtils.toUpcomingReleaseFormat(releaseDate)
        // A null date hides both coming-soon views, although the formatter's text is still set.
        ivComingSoon.isVisible = releaseDate != null
        tvComingSoon.isVisible = releaseDate != null
    }

    protected fun clear() {
        makeTypeViewsInvisible()
        resetScaleAnimation()
        tvTitleBackup.text = ""
    }

    private fun resetScaleAnimation() {
        if (isLongPressed) {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
            ivCoverOverlay.hide()
            isLongPressed = false
        }
    }

    private fun makeTypeViewsInvisible() {
        ivTypeEbook.isInvisible = true
        ivTypeAudioBook.isInvisible = true
    }
}
