/*
 * Bundles one error report: book id, exception details, timestamp, offline state, and device and
 * app details.
 */
package com.torbelor.read.core.net.model.requestmodel

data class ErrorLog (

    val bookId: String,
    val type: String,
    val cause: String,
    val message: String,
    val stackTrace: String,
    val timestamp: Long,
    val offline: Boolean,
    val deviceInformation: String,
    val os: String,
    val appVersion: String

)
