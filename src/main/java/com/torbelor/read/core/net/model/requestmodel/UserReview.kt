/*
 * Holds one review: an integer score, optional comment, creation time, and app OS and version.
 */
package com.torbelor.read.core.net.model.requestmodel

data class UserReview (

    val score: Int,
    val comment: String?,
    val created: Long,
    val createdDateTime: String?,
    val appOs: String,
    val appVersion: String

)
