/*
 * Holds book items with a Float size and more-results flag, defaulting to empty, zero and false.
 */
package com.torbelor.read.core.net.model.responsemodel

data class GeneralBookInfoResponse (
    var items: List<GeneralBookInfoResponseItem> = listOf(),
    var size: Float = 0.0F,
    var moreResultsAvailable: Boolean = false
)
