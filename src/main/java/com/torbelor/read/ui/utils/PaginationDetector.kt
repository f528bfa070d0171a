/*
 * Scroll listener that decides when a RecyclerView should load its next page. Each scroll
 * refreshes the cached completely visible positions and forwards dx and dy to onScroll. On forward
 * scrolling it checks whether the visible window has come within the threshold of the list end. It
 * fires only while no load is running, the last page is not reached and the network service
 * reports a connection. Firing sets isLoading and isPaginating, so the owner must clear them after
 * a load for later pages to trigger.
 */
package com.torbelor.read.ui.utils

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.NetworkApi

@Suppress("TooManyFunctions")
class PaginationDetector(
    private val layoutManager: LinearLayoutManager?,
    var isLastPageReached: Boolean,
    private var paginationObserver: Observer<Boolean>?,
    val onScroll: (dx: Int, dy: Int) -> Unit = { _, _ -> },
    val onScrollIdle: () -> Unit = {},
    var isLoading: Boolean = false,
    var isPaginating: Boolean = false,
    val customThreshold: Int? = null
) : RecyclerView.OnScrollListener() {

    companion object {
        private const val ADDITIONAL_ITEMS_THRESHOLD = 5
    }

    private var firstCompletelyVisibleItem: Int? = layoutManager?.findFirstCompletelyVisibleItemPosition()
    private var lastCompletelyVisibleItem: Int? = layoutManager?.findLastCompletelyVisibleItemPosition()
    // Falls back to 5 items when no custom threshold is given.
    private fun getThreshold() = customThreshold ?: ADDITIONAL_ITEMS_THRESHOLD

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Requires a non-null layoutManager; null here throws.
        layoutManager!!.run {
            firstCompletelyVisibleItem = findFirstCompletelyVisibleItemPosition()
            lastCompletelyVisibleItem = findLastCompletelyVisibleItemPosition()
        }
        onScroll(dx, dy)
        if (isScrolling(dx, dy)) {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
            // Example: 10 children from position 85 in 100 items with threshold 5 gives 95 >= 95,
            // so it fires.
            if (!isPaginating && !isLoading &&
                !isLastPageReached &&
                AppServices.get(NetworkApi::class.java)?.isConnected() == true &&
                (visibleItemCount + pastVisibleItems) >= totalItemCount - getThreshold()
            ) {
                isLoading = true
                isPaginating = true
                // Posted so the observer runs after this scroll callback returns. It always
                // receives true: the observers are Kotlin lambdas of a non-null Boolean, which
                // unbox their value, so a null would throw.
                recyclerView.post { paginationObserver?.onChanged(true) }
            }
        }
    }

    // Only forward scrolling along the layout's orientation counts
    private fun isScrolling(dx: Int, dy: Int) =
        if (layoutManager?.orientation == RecyclerView.HORIZONTAL) dx > 0 else dy > 0

    // Clears the observer so later triggers post nothing.
    fun destroy() {
        paginationObserver = null
    }
}
