/*
 * Drives the reviews screen's toolbar and optional loading view around a NestedScrollView.
 * initAppBar wires the back icon to the supplied callback, and wires the plus icon to set the view
 * model's showAddReview flag. initScrollListener watches scrolling. Leaving the top restyles the
 * toolbar through animateToolbar and fades out the subtitle, and returning to the top restores
 * both. Reaching the bottom forwards an onScrolled call to an optional RecyclerView listener.
 * showLoading slides the loading view in or out.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayoutPdpToolbarBinding
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.animateVertically
import com.torbelor.read.ui.extension.orZero
import com.torbelor.read.ui.extension.singleClickListener

/**
 * loadingView and onScrolledListener may be null, in which case showLoading and the
 * bottom-of-scroll forwarding do nothing.
 */
class ReviewsCommonViewHolder(
    private val toolbar: LayoutPdpToolbarBinding,
    private val scrollView: NestedScrollView,
    internal val loadingView: View? = null,
    private val viewModelBookInfo: BookInfoViewModel,
    private val onScrolledListener: Pair<RecyclerView, RecyclerView.OnScrollListener>? = null,
    private val handleBackPressed: () -> Unit
) {
    fun initAppBar() {
        toolbar.apply {
            ivBack.singleClickListener {
                handleBackPressed()
            }

            ivMore.setImageResource(R.drawable.ic_plus)

            ivMore.singleClickListener {
                viewModelBookInfo.showAddReview.value = true
            }
        }
    }

    fun initScrollListener(context: Context) {
        toolbar.tvToolbarBookTitle.animateFadeIn()
        toolbar.tvToolbarBookSubtitle.animateFadeIn()

        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX, scrollY, _, oldScrollY ->
            if (scrollY > 0) {
                // Only the first step away from the top starts the animations, so scrolling 0 to
                // 12 triggers them but 12 to 40 does not.
                if (oldScrollY == 0) {
                    animateToolbar(true, context)
                    toolbar.tvToolbarBookSubtitle.animateFadeOut()
                }
            } else {
                // This runs on every event at the top, so the restoring animation can be requested
                // repeatedly.
                animateToolbar(false, context)
            }

            if (oldScrollY != 0 && scrollY == 0) {
                toolbar.tvToolbarBookSubtitle.animateFadeIn()
            }

            // Reached the bottom of the scroll content: forward the scroll to the list listener
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight)) {
                // The bottom is where scrollY equals content height minus viewport height, for
                // example 2400 - 1600 = 800. The call is posted to the list, which receives
                // scrollX and scrollY as dx and dy.
                onScrolledListener?.let {
                    it.first.post {
                        it.second.onScrolled(it.first, scrollX, scrollY)
                    }
                }
            }
        }
    }

    fun animateToolbar(isScrollingDown: Boolean, context: Context) {
        toolbar.apply {
            root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (isScrollingDown) R.color.day_night_details_toolbar
                    else android.R.color.transparent
                )
            )
            // When scrolled, each icon shifts by its width minus its dummy view's width, ivMore to
            // the right and ivBack to the left. For example, 48 - 32 moves ivMore 16 pixels;
            // passing 0 returns it.
            ivMore.animateSlideHorizontally(if (isScrollingDown) (ivMore.width - dummyMoreView.width).toFloat() else 0f)

            ivBack.animateSlideHorizontally(if (isScrollingDown) -(ivBack.width - dummyBackView.width).toFloat() else 0f)

            ivMore.background =
                ContextCompat.getDrawable(
                    context,
                    if (isScrollingDown) R.drawable.bg_circle_transparent_ripple
                    else R.drawable.bg_circle_ripple
                )
            ivBack.background =
                ContextCompat.getDrawable(
                    context,
                    if (isScrollingDown) R.drawable.bg_circle_transparent_ripple
                    else R.drawable.bg_circle_ripple
                )

            // Elevation is added only in the scrolled state, alongside the coloured background,
            // and is removed at the top.
            root.elevation =
                if (isScrollingDown) context.resources.getDimension(R.dimen.default_item_elevation) else 0f
        }
    }

    fun updateToolbarTitles(title: String, subTitle: String?) {
        toolbar.tvToolbarBookTitle.text = title
        toolbar.tvToolbarBookSubtitle.text = subTitle
    }

    fun showLoading(value: Boolean) {
        // Posting defers the work until the view has been laid out, so height is measured when the
        // hide branch uses it.
        loadingView?.post {
            loadingView.apply {
                if (value) {
                    animateVertically(0f,
                        onStart = {
                            visibility = View.VISIBLE
                        }
                    )
                } else {
                    // Slides down by the view's height plus its bottom margin, for example 56 + 16
                    // = 72, so it ends fully off-screen. orZero covers layout params without
                    // margins, and GONE is applied only after the animation ends.
                    animateVertically(
                        translationEnd = (height + (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()).toFloat(),
                        onEnd = {
                            visibility = View.GONE
                        }
                    )
                }
            }
        }
    }

    fun hideToolbarMore() {
        // INVISIBLE keeps the icon's layout space, so the toolbar's other views do not shift.
        toolbar.ivMore.visibility = View.INVISIBLE
    }

    fun showToolbarMore() {
        toolbar.ivMore.visibility = View.VISIBLE
    }
}
