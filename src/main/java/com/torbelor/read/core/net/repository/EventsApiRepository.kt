package com.torbelor.read.core.net.repository

import com.torbelor.read.core.net.model.ApiResult
import org.json.JSONArray

/**
 * Contains all events REST methods
 */
interface EventsApiRepository {
    /**
     * Sends a batch of events as one JSON array.
     */
    suspend fun sendEvents(body: JSONArray): ApiResult<Any>
}
