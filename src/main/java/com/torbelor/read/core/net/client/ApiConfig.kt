/*
 * Groups the API client's endpoint base URLs and its interceptor switch.
 */
package com.torbelor.read.core.net.client

data class ApiConfig(
    val baseApiURL: String,
    val eventsApiURL: String,
    val authApiURL: String,
    val notificationsApiURL: String,
    val enableHTTPInterceptors: Boolean
)
