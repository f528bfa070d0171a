/*
 * One review; score, text and isUserReview are mutable, and Serializable allows Java
 * serialization.
 */
package com.torbelor.read.core.net.model.responsemodel

import java.io.Serializable

data class ClientReview(
    val id: String?,
    val nickname: String?,
    var score: Int,
    var text: String?,
    val dateTime: String? = null,
    var isUserReview: Boolean = false
) : Serializable
