/*
 * Renders a book's reviews section: a header with rating and counts, a horizontally snapping list
 * of reviews, a write/edit button, an empty state and a sliding progress bar. Callers assign the
 * four callback properties and then push each page of data through updateView. When the pagination
 * detector reports that the end of the list has been reached, the progress bar appears. The
 * onPagination callback fires once scrolling goes idle. The next updateView call resets the
 * detector and hides the progress bar. The companion builds the count label from a total and a
 * written-review count.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginEnd
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayuotDetailsReviewsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews.DetailsReviewsAdapter
import com.torbelor.read.ui.extension.animateHorizontally
import com.torbelor.read.ui.extension.setSelectableBackground
import com.torbelor.read.ui.extension.setStartDrawable
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.utils.PaginationDetector

/**
 * Every constructor runs initPagination before initViews; both read binding, which the property
 * initializer has already inflated by then.
 */
class DetailsReviewsView : ConstraintLayout {
	constructor(context: Context) : super(context) {
		initPagination()
		initViews()
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		initPagination()
		initViews()
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initPagination()
		initViews()
	}

	/**
	 * The callbacks default to no-ops, so they are only useful if they are assigned after
	 * construction.
	 */
	var onPagination: () -> Unit = {}
	var onReadMore: (ClientReview) -> Unit = {}
	var onAddReview: () -> Unit = {}
	var onSeeAll: () -> Unit = {}
	private var binding: LayuotDetailsReviewsBinding? = LayuotDetailsReviewsBinding.inflate(LayoutInflater.from(context), this, true)
	private var pagination: PaginationDetector? = null
	private var adapter: DetailsReviewsAdapter? = null
	/**
	 * This flag is armed by the load-more signal and consumed on the next scroll idle, so
	 * onPagination runs once after scrolling settles rather than mid-scroll.
	 */
	private var doPaginateOnNextIdle = false

	//region init
	private fun initViews() {
		binding?.btnWrite?.singleClickListener { onAddReview() }
		binding?.lHeader?.btnSeeAll?.singleClickListener { onSeeAll() }
		// Snap items to the center on scroll
		binding?.rvReviews.let { PagerSnapHelper().attachToRecyclerView(it) }
	}

	private fun initPagination() {
		// The cast requires the inflated layout to give rvReviews a LinearLayoutManager; any other
		// manager, or none, throws here.
		val manager = binding?.rvReviews?.layoutManager as LinearLayoutManager

		// The emitted Boolean is ignored; every emission shows loading and arms the idle flag.
		val onLoadMore = Observer<Boolean> {
			showLoading(true)
			doPaginateOnNextIdle = true
		}

		// An idle event with the flag unarmed does nothing, so each armed flag yields exactly one
		// onPagination call.
		val onIdle: () -> Unit = {
			if (doPaginateOnNextIdle) {
				doPaginateOnNextIdle = false
				onPagination()
			}
		}

		val listener = PaginationDetector(manager, false, onLoadMore, onScrollIdle = onIdle, customThreshold = 0)
		binding?.rvReviews?.addOnScrollListener(listener)
		// The detector is kept so stopPagination can clear its loading state after each page
		// arrives.
		pagination = listener
	}
	//endregion init

	//region public
	fun setRating(value: Float?) {
		// Null hides only the rating text and stars; a later non-null value makes both visible
		// again.
		if (value == null) {
			hideRatingTextAndStars()
			return
		}
		binding?.lHeader?.apply {
			tvRating.setTextWithoutBackground(value.toString())
			tvRating.visibility = View.VISIBLE
			fsvRating.stars = value
			fsvRating.visibility = View.VISIBLE
		}
	}

	private fun updateWriteBtnTitle(hasUserReview: Boolean) {
		val resId = if (hasUserReview) R.string.details_review_edit_short else R.string.details_review_write
		binding?.btnWrite?.apply {
			setTextWithoutBackground(resId)
			setStartDrawable(R.drawable.ic_review)
			setSelectableBackground()
		}
	}

	/**
	 * The pair is (total reviews, written reviews). hasUserReview is true only if the list is
	 * non-empty and its first item is the user's own; an empty list gives the write label. The
	 * order matters: setData shows the list header, setCount may then switch to the empty state,
	 * and stopPagination ends loading last.
	 */
	fun updateView(count: Pair<Int, Int>?, data: List<ClientReview>, hasMoreReviews: Boolean) {
		val hasUserReview = data.getOrNull(0)?.isUserReview == true
		updateWriteBtnTitle(hasUserReview)
		setData(data)
		setCount(count, hasUserReview)
		stopPagination(hasMoreReviews.not())
	}
	//endregion public

	//region internal
	private fun setData(data: List<ClientReview>) {
		hideEmpty()
		checkInitAdapter()
		adapter?.set(data)
	}

	private fun checkInitAdapter() {
		// Create a standard adapter for book reviews
		if (adapter == null) {
			// The adapter starts empty; the real items come through the set call that follows.
			val initList = arrayListOf<ClientReview>()
			adapter = binding?.rvReviews.let {
				DetailsReviewsAdapter(initList, (it?.layoutManager as LinearLayoutManager).orientation, ::onReadMoreItemClick)
			}
			binding?.rvReviews?.adapter = adapter
		}
	}

	private fun setCount(value: Pair<Int, Int>?, hasUserReview: Boolean) {
		binding?.lHeader?.apply {
			tvTitle.setTextWithoutBackground(R.string.details_review_title)
			// The count label is reset to the zero string first, so a null count leaves that label
			// and no empty state.
			tvCount.setTextWithoutBackground(buildReviewsCountString(context, 0, 0)) //start with -> no reviews

			if (value != null) {
				val (reviewCount, writtenReviewCount) = value

				tvCount.text = buildReviewsCountString(context, reviewCount, writtenReviewCount)

				// Example: (5,0) with no user review shows the no-written message but keeps the
				// count and stars. (0,0) also hides the count and rating. (5,2) keeps the list.
				if (reviewCount > 0 && writtenReviewCount == 0 && !hasUserReview) {
					val emptySubMsg = context.getString(R.string.details_review_no_written)
					displayEmpty(emptySubMsg)
					return
				}

				if (reviewCount == 0 && writtenReviewCount == 0) {
					val emptySubMsg = context.getString(R.string.details_review_no_reviews)
					displayEmpty(emptySubMsg)
					tvCount.visibility = View.GONE
					hideRatingTextAndStars()
					return
				}
			}
		}
	}

	/**
	 * This undoes what displayEmpty and the (0,0) branch hid, except the rating, which only
	 * setRating shows again.
	 */
	private fun hideEmpty() {
		binding?.apply {
			lEmpty.root.visibility = View.GONE
			lHeader.tvCount.visibility = View.VISIBLE
			lHeader.btnSeeAll.visibility = View.VISIBLE
			lHeader.btnSeeAll.setTextWithoutBackground(R.string.details_see_all)
			lHeader.btnSeeAll.setSelectableBackground()
		}
	}

	private fun displayEmpty(emptySubMsg: String) {
		binding?.apply {
			lEmpty.root.visibility = View.VISIBLE
			lEmpty.tvEmptyTitle.setTextWithoutBackground(emptySubMsg)
			lEmpty.tvEmptyMsg.setTextWithoutBackground(R.string.details_review_no_reviews_msg)
			// INVISIBLE rather than GONE keeps the button's space in the header layout.
			lHeader.btnSeeAll.visibility = View.INVISIBLE
		}
		showLoading(false)
	}
	//endregion internal

	//region listeners
	private fun onReadMoreItemClick(data: ClientReview) {
		onReadMore(data)
	}
	//endregion listeners

	//region helpers
	private fun stopPagination(isLastPage: Boolean) {
		pagination?.let {
			// isLastPage is true when updateView reports no more reviews.
			it.isLastPageReached = isLastPage
			it.isLoading = false
			it.isPaginating = false
		}
		showLoading(false)
	}

	private fun hideRatingTextAndStars() {
		binding?.lHeader?.tvRating?.visibility = View.GONE
		binding?.lHeader?.fsvRating?.visibility = View.GONE
	}
	//endregion helpers

	//region loading
	fun showLoading(value: Boolean) {
		val bnd = binding ?: return
		// The work is posted so the width used for the slide-out target is read from the view's
		// queue after layout rather than mid-construction.
		bnd.progressLoading.post {
			if (value) {
				// Show progress all the way
				bnd.progressLoading.animateHorizontally(
						targetX = 0f,
						beforeAnimation = {
							bnd.progressLoading.visibility = View.VISIBLE
						}
				)
			} else {
				// Slide out by animating off the screen
				val targetX = bnd.progressLoading.width + bnd.progressLoading.marginEnd
				bnd.progressLoading.animateHorizontally(
						targetX = targetX.toFloat(),
						afterAnimation = {
							// Hide once we go off the screen
							bnd.progressLoading.visibility = View.GONE
						}
				)
			}
		}
	}
	//endregion loading

	companion object {
		/**
		 * Example: count 12 and written 3 give 12 plus the plural suffix, then (3 plus the written
		 * label). A null context gives "12 (3)". With written 0 the format has one %d, and the
		 * extra argument is ignored.
		 */
		fun buildReviewsCountString(context: Context?, count: Int, writtenCount: Int): String {
			val format = getReviewsFormat(context, count, writtenCount)
			return String.format(format, count, writtenCount)
		}

		private fun getReviewsFormat(context: Context?, count: Int, writtenCount: Int): String {
			if (context == null) {
				return "%d (%d)"
			}
			var format = if (count == 1) {
				"%d " + context.getString(R.string.review_suffix)
			} else {
				"%d " + context.getString(R.string.reviews_suffix)
			}
			format += if (writtenCount == 1) {
				" (%d " + context.getString(R.string.pdp_reviews_type_written_singular) + ")"
			} else if (writtenCount > 0) {
				" (%d " + context.getString(R.string.pdp_reviews_type_written) + ")"
			} else {
				""
			}
			return format
		}
	}
}
