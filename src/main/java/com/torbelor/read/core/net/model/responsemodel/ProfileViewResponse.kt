/*
 * Immutable holder for a profile view in which every field is nullable, so any of them may be
 * absent.
 */
package com.torbelor.read.core.net.model.responsemodel

/**
 * Unlike ProfileBenefits, this adds city and book counts.
 */
data class ProfileViewResponse(
        val shopUserId: Int?,
        val authenticationId: Int?,
        val authenticationToken: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val dateCreated: String?,
        val address: String?,
        val zipcode: String?,
        val city: String?,
        val numberOfPurchasedBooks: Int?,
        val numberOfFavouriteBooks: Int?,
        val streamingCap: StreamingCapInfo?
)
