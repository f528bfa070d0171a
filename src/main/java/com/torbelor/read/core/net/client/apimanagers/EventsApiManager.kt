/*
 * Posts a batch of user events as a single Gson JsonArray body in one suspend call, with headers
 * supplied by the caller.
 */
package com.torbelor.read.core.net.client.apimanagers

import com.google.gson.JsonArray
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface EventsApiManager {
  @POST("/userevents/v1/eventarray")
  suspend fun sendEvents(
    @Body json: JsonArray,
    @HeaderMap headers: Map<String,String>)
      : Response<Any>
}
