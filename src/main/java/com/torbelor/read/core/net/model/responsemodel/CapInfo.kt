/*
 * Usage-cap figures from a response; the upgrade site may be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class CapInfo(
    val remainingMinutes: Int,
    val remainingCharacters: Int,
    val totalHours: Double,
    val percentOfCapUsed: Double,
    val subscriptionUpgradeSite: UpgradeSite?
)
