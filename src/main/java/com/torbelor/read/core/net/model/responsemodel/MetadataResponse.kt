/*
 * Mutable result page whose defaults give an empty page with no further results.
 */
package com.torbelor.read.core.net.model.responsemodel

data class MetadataResponse(
    var items: List<MetadataItem> = emptyList(),
    var size: Float = 0f,
    var moreResultsAvailable: Boolean = false
)
