/*
 * Immutable holder pairing a success flag with a separate boolean value.
 */
package com.torbelor.read.core.net.model.responsemodel

data class Result(
    val success: Boolean,
    val value: Boolean
)
