/*
 * Holds a stream link, its expiry as a Double, and a success flag.
 */
package com.torbelor.read.core.net.model.responsemodel

data class EncryptedStreamResponse (
        val link: String,
        val expires: Double,
        val success: Boolean
)
