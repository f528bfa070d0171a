/*
 * Maps whether a book is owned and whether the user has access to an access status, reading two
 * cap flags from CorePreferences. The access check comes first, then the online cap (skipped for
 * owned books), then the offline-counting cap, so the first case that matches wins.
 */
package com.torbelor.read.saxoread.helper

import com.torbelor.read.core.utils.CorePreferences

object BookAccessManager {

    fun isBookAvailable(isBookOwned: Boolean, hasAccess: Boolean): BookAccessStatus {
        return when {
            hasAccess -> {
                when {
                    isCapReached(isBookOwned) -> BookAccessStatus.CAP_REACHED
                    // Checked only when the online cap does not apply, and unlike that cap it also
                    // applies to owned books.
                    isCapReachedInOffline() -> BookAccessStatus.CAP_REACHED_IN_OFFLINE
                    else -> BookAccessStatus.AVAILABLE
                }
            }

            else -> BookAccessStatus.SUBSCRIBE_FOR_PREMIUM
        }
    }

    fun isCapReached() = CorePreferences.getBoolValue("cap.reached", false)
    private fun isCapReachedInOffline(): Boolean =
        CorePreferences.getBoolValue("cap.reached.by.offline.counting", false)

    // Owned books are never subject to the cap.
    private fun isCapReached(isBookOwned: Boolean) = when (isBookOwned) {
        true -> false
        else -> isCapReached()
    }

    enum class BookAccessStatus {
        AVAILABLE, SUBSCRIBE_FOR_PREMIUM, CAP_REACHED, CAP_REACHED_IN_OFFLINE
    }
}
