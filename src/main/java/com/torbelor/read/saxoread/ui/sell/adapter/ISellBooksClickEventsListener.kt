/*
 * Receives taps on a sell list row and on its two action buttons.
 */
package com.torbelor.read.saxoread.ui.sell.adapter

import com.torbelor.read.saxolib.publication.model.P2PProduct

interface ISellBooksClickEventsListener {
    fun onItemClick(book: P2PProduct)

    fun onFirstActionClick(book: P2PProduct)

    fun onSecondActionClick(book: P2PProduct)
}
