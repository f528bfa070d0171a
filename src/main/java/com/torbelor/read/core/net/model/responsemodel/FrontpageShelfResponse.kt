/*
 * Holds one front page shelf of book items.
 */
package com.torbelor.read.core.net.model.responsemodel

/**
 * Items default to null rather than empty, and type has no default.
 */
data class FrontpageShelfResponse(
        var items: List<GeneralBookInfoResponseItem>? = null,
        var size: Float = 0.0F,
        var moreResultsAvailable: Boolean = false,
        val type: FrontpageShelfType
)
