/*
 * One page of book items plus whether further results are available.
 */
package com.torbelor.read.core.net.model.responsemodel

data class PaginationPublicationViewModel(
    val items: List<GeneralBookInfoResponseItem>,
    val size: Int,
    val moreResultsAvailable: Boolean
)
