/*
 * Converts a stored cap row back into the network CapInfo model and drops the id.
 */
@file:JvmName("CapInfoEntityKt")

package com.torbelor.read.saxolib.entity

import com.torbelor.read.core.net.model.responsemodel.CapInfo

/**
 * The arguments are passed by position, so their order must match CapInfo's constructor.
 */
fun CapInfoEntity.toCapInfo() = CapInfo(
    remainingMinutes, remainingCharacters, totalHours, percentOfCapUsed, subscriptionUpgradeSite
)
