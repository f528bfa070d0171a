/*
 * Builds a ProfileViewResponse from a stored profile row, passing its fields by position so their
 * order must match the constructor, and converting the linked streaming cap or passing null.
 */
@file:JvmName("UserProfileEntityKt")

package com.torbelor.read.saxolib.entity

import com.torbelor.read.core.net.model.responsemodel.ProfileViewResponse

fun UserProfileEntity.toProfileViewResponse(): ProfileViewResponse {
    return ProfileViewResponse(
            shopUserId,
            authenticationId,
            authenticationToken,
            email,
            firstName,
            lastName,
            dateCreated,
            address,
            zipcode,
            city,
            numberOfPurchasedBooks,
            numberOfFavouriteBooks,
            this.streamingCap?.toStreamingCapInfo()
    )
}
