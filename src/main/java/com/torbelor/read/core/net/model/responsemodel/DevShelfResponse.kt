/*
 * Holds book items, a Float size and a more-results flag, defaulting to empty, zero and false.
 */
package com.torbelor.read.core.net.model.responsemodel

data class DevShelfResponse
(
        var items: List<GeneralBookInfoResponseItem> = listOf(),
        var size: Float = 0.0F,
        var moreResultsAvailable: Boolean = false
)
