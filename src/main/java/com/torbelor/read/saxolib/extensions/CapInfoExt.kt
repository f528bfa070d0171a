/*
 * Maps network response models into entity objects, each with a fixed id of 1 so only one row of
 * each is kept. The profile mapper calls the streaming cap mapper, which calls the cap info
 * mapper, so one profile response becomes a nested entity tree. Nested objects that are null stay
 * null in the entities.
 */
package com.torbelor.read.saxolib.extensions

import com.torbelor.read.core.net.model.responsemodel.CapInfo
import com.torbelor.read.core.net.model.responsemodel.ProfileViewResponse
import com.torbelor.read.core.net.model.responsemodel.StreamingCapInfo
import com.torbelor.read.saxolib.entity.CapInfoEntity
import com.torbelor.read.saxolib.entity.StreamingCapEntity
import com.torbelor.read.saxolib.entity.UserProfileEntity

/**
 * Mappers
 */

fun CapInfo.toCapInfoEntity(): CapInfoEntity {
    return CapInfoEntity(
            id = 1, // only one is needed
            remainingMinutes = remainingMinutes,
            remainingCharacters = remainingCharacters,
            totalHours = totalHours,
            percentOfCapUsed = percentOfCapUsed,
            subscriptionUpgradeSite = subscriptionUpgradeSite
    )
}

/**
 * The nested cap info is mapped only when present, so a missing info field gives an entity with
 * null info.
 */
fun StreamingCapInfo.toStreamingCapEntity(): StreamingCapEntity {
    return StreamingCapEntity(
            id = 1, // only one is needed
            hasStreamingCap = hasStreamingCap,
            streamingCapReached = streamingCapReached,
            charsPerHourSetting = charsPerHourSetting,
            info = info?.toCapInfoEntity()
    )
}

fun ProfileViewResponse.toUserProfileEntity(): UserProfileEntity {
    // Nullable profile fields are replaced with 0 or an empty string, so a missing value can't be
    // told apart from a real 0 or empty value later.
    return UserProfileEntity(
            id = 1, // only one user info is needed
            shopUserId = shopUserId ?: 0,
            authenticationId = authenticationId ?: 0,
            authenticationToken = authenticationToken ?: "",
            email = email ?: "",
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            dateCreated = dateCreated ?: "",
            address = address ?: "",
            zipcode = zipcode ?: "",
            city = city ?: "",
            numberOfPurchasedBooks = numberOfPurchasedBooks ?: 0,
            numberOfFavouriteBooks = numberOfFavouriteBooks ?: 0,
            streamingCap = streamingCap?.toStreamingCapEntity()
    )
}
