/*
 * Status reply with offline and partly-down flags plus a message string.
 */
package com.torbelor.read.core.net.model.responsemodel

data class AppStatusResponse(
    val goOffline: Boolean,

    val isPartlyDown: Boolean,

    val LocalizedMessage: String
)
