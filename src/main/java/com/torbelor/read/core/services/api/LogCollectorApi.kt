/*
 * Declares a suspending log dump that reports success, plus an asUri accessor.
 */
package com.torbelor.read.core.services.api

import android.net.Uri

interface LogCollectorApi {

    suspend fun dumpLogs(): Boolean
    fun asUri(): Uri
}
