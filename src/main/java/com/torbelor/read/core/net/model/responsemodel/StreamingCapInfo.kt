/*
 * Streaming cap state: two flags, an hourly character setting, optional CapInfo.
 */
package com.torbelor.read.core.net.model.responsemodel

data class StreamingCapInfo(
    val hasStreamingCap: Boolean,
    val streamingCapReached: Boolean,
    val charsPerHourSetting: Int,
    val info: CapInfo?
)
