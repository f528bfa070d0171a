/*
 * Converts a stored streaming-cap row into a StreamingCapInfo, converting the linked cap info or
 * passing null when it is absent.
 */
@file:JvmName("StreamingCapEntityKt")

package com.torbelor.read.saxolib.entity

import com.torbelor.read.core.net.model.responsemodel.StreamingCapInfo

fun StreamingCapEntity.toStreamingCapInfo(): StreamingCapInfo {
    return StreamingCapInfo(
            hasStreamingCap,
            streamingCapReached,
            charsPerHourSetting,
            this.info?.toCapInfo()
    )
}
