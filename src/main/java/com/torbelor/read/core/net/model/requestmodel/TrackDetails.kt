/*
 * Holds an optional click URL and token, both null by default.
 */
package com.torbelor.read.core.net.model.requestmodel

data class TrackDetails(
    val clickUrl: String? = null,
    val token: String? = null
)
