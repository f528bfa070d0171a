/*
 * Sets up a RecyclerView in one call for horizontal, grid or vertical lists. Each call sets the
 * layout manager and adapter, an optional new RecycledViewPool with a cap, an optional item view
 * cache size and an optional PaginationDetector used as a scroll listener. The horizontal and
 * vertical calls also set visibility. A null pool or cache argument leaves the view's existing
 * setting in place.
 */
package com.torbelor.read.ui.extension

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.torbelor.read.ui.utils.PaginationDetector

fun <T : ViewHolder?> RecyclerView.initHorizontalRV(
    adapter: Adapter<T>,
    paginationDetector: PaginationDetector? = null,
    isReverseLayout: Boolean = false,
    isVisible: Boolean = true,
    poolSize: Int? = null,
    cacheSize: Int? = null
) {
    this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, isReverseLayout)
    this.adapter = adapter
    poolSize?.let {
        // The new pool replaces any pool shared with other lists. Only view type 0 gets the cap,
        // and other view types keep the pool's default limit.
        this.setRecycledViewPool(RecycledViewPool().apply { setMaxRecycledViews(0, it) })
    }
    cacheSize?.let {
        this.setItemViewCacheSize(it)
    }
    this.visibility = View.GONE.takeIf { !isVisible } ?: View.VISIBLE
    // addOnScrollListener appends, so calling this twice on the same view registers the detector
    // twice.
    paginationDetector?.let { this.addOnScrollListener(it) }
}

fun <T : ViewHolder?> RecyclerView.initGridRV(
    gridLayoutManager: GridLayoutManager?,
    adapterGrid: Adapter<T>,
    paginationDetector: PaginationDetector? = null,
    poolSize: Int? = null,
    cacheSize: Int? = null
) {
    this.layoutManager = gridLayoutManager
    this.adapter = adapterGrid
    poolSize?.let {
        this.setRecycledViewPool(RecycledViewPool().apply { setMaxRecycledViews(0, it) })
    }
    cacheSize?.let {
        this.setItemViewCacheSize(it)
    }
    paginationDetector?.let { this.addOnScrollListener(it) }
}

fun <T : ViewHolder?> RecyclerView.initVerticalRV(
    adapter: Adapter<T>,
    layoutManager: LayoutManager,
    paginationDetector: PaginationDetector? = null,
    isVisible: Boolean = true,
    poolSize: Pair<Int, Int>? = null,
    cacheSize: Int? = null
) {
    this.adapter = adapter
    this.layoutManager = layoutManager
    poolSize?.let {
        // Here the caller picks the view type. For example, Pair(2, 10) caps view type 2 at 10
        // recycled views.
        this.setRecycledViewPool(RecycledViewPool().apply { setMaxRecycledViews(it.first, it.second) })
    }
    cacheSize?.let {
        this.setItemViewCacheSize(it)
    }
    this.visibility = View.VISIBLE.takeIf { isVisible } ?: View.GONE
    paginationDetector?.let { this.addOnScrollListener(it) }
}
