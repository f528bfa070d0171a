/*
 * Declares event reporting through generic methods that accept any event type. Callers can add
 * product identifiers and optional key/value string pairs.
 */
package com.torbelor.read.core.services.api

import android.util.Pair

interface EventsApi {
    fun startTimer()

    fun sendLoginInfo()

    fun <T> sendTimerInfo(
        eventType: T,
    )

    fun <T> addEventToQueue(
        eventType: T,
        dataValues: Array<Pair<String, String>>? = null,
    )

    fun <T> addEventToQueue(
        eventType: T,
        productId: Int,
        productIdentifier: String?,
        isbn: String?,
        dataValues: Array<Pair<String, String>>? = null,
    )
}
