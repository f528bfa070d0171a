/*
 * A page of reviews with paging counts and the user's review, which may be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class ClientReviewsResponse(
    val items: List<ClientReview>,
    val size: Int,
    val totalSize: Int,
    val moreResultsAvailable: Boolean,
    val reviewTotalSize: Int,
    val userReview: ClientReview?,
)
