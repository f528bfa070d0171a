/*
 * Sends batches of analytics events as JSON. It converts the org.json array into a Gson array and
 * posts it with the events API key header.
 */
package com.torbelor.read.core.net.repository.impl

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.core.net.client.apimanagers.EventsApiManager
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.repository.BaseRepository
import com.torbelor.read.core.net.repository.EventsApiRepository
import org.json.JSONArray

class EventsApiRepositoryImpl : BaseRepository(), EventsApiRepository {

    private val eventsApiManager: EventsApiManager = apiClient.eventsApiManager

    /**
     * The headers are rebuilt on every send.
     */
    private fun buildHeaders(): Map<String, String> {
        return RequestHelper.buildNetHeaders(
                "Content-type", "application/json",
                "apikey", ApiKeys().eventsKey)
    }

    override suspend fun sendEvents(body: JSONArray): ApiResult<Any> {
        // The array goes through its string form to become a Gson tree. Because this runs before
        // execute, a parse failure is thrown to the caller.
        val jsonBody = JsonParser().parse(body.toString()) as JsonArray
        return execute {
            eventsApiManager.sendEvents(jsonBody, buildHeaders())
        }
    }

}
