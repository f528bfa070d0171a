/*
 * Wraps a paged publication model with its type and name strings.
 */
package com.torbelor.read.core.net.model.responsemodel

data class CarPremiumResponse(
    val paginationPublicationViewModel: PaginationPublicationViewModel,
    val type: String,
    val name: String,
)
