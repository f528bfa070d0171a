/*
 * Content item whose image, target and publication model may each be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class Content(
    val imageUrl: String?,
    val target: String?,
    val paginationPublicationViewModel: PaginationPublicationViewModel?
)
