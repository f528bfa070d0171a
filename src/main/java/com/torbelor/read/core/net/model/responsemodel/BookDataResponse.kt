/*
 * One page of BookDataItem results; the defaults give an empty page with no more results.
 */
package com.torbelor.read.core.net.model.responsemodel

data class BookDataResponse(
    var items: List<BookDataItem> = emptyList(),
    var size: Float = 0f,
    var moreResultsAvailable: Boolean = false)
