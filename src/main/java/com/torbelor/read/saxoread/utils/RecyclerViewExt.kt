/*
 * Sets up a RecyclerView as a book grid: it reuses or creates a GridLayoutManager, applies the
 * adapter's span settings, optionally builds a pagination detector and hands everything to
 * initGridRV, returning that detector or null.
 */
package com.torbelor.read.saxoread.utils

import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.ui.extension.initGridRV
import com.torbelor.read.ui.utils.PaginationDetector

fun RecyclerView.initBooksGrid(
    context: Context,
    adapter: BooksGridAdapter,
    onPaginate: (() -> Unit)? = null,
    onScroll: (Int, Int) -> Unit = { _, _ ->
    },
    poolSize: Int? = null,
    cacheSize: Int? = null
): PaginationDetector? {
    // A layout manager that is not a GridLayoutManager is replaced by a new one.
    val layoutManager = this.layoutManager as? GridLayoutManager
        ?: GridLayoutManager(context, BooksGridAdapter.getGridColumnCount(context))

    // A repeated setup replaces the earlier detector; initGridRV attaches the new one.
    this.clearOnScrollListeners()

    // onScroll reaches only this detector, so without onPaginate it is never called.
    val paginationListener = onPaginate?.let {
        PaginationDetector(
            layoutManager,
            false,
            paginationObserver = Observer { onPaginate() },
            onScroll = onScroll
        )
    }

    // Applied even to a reused manager, so the column count follows the current context.
    layoutManager.spanCount = BooksGridAdapter.getGridColumnCount(context)
    layoutManager.spanSizeLookup = adapter.spanLookup

    this.initGridRV(layoutManager, adapter, paginationListener, poolSize, cacheSize)

    return paginationListener
}
