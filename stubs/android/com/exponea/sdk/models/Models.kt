// Stand-in for the unserved Exponea SDK: the model classes the app builds.
package com.exponea.sdk.models

class CustomerIds {
    val ids = HashMap<String, String?>()

    fun withId(key: String, value: String?) = apply { ids[key] = value }
}

/**
 * Only TRACK_EVENT exists here; the SDK's EventType has several more values.
 */
enum class EventType { TRACK_EVENT }

data class ExponeaProject(val baseUrl: String, val projectToken: String, val authorization: String?)

class PropertiesList(val properties: HashMap<String, Any>)

class ExponeaConfiguration {
    var projectToken = ""
    var authorization: String? = null
    var baseURL = ""
    val defaultProperties = HashMap<String, Any>()
    var sessionTimeout = 0.0
    var automaticSessionTracking = false
    var automaticPushNotification = false
    var pushIcon: Int? = null
    var pushAccentColor: Int? = null
    var pushChannelName = ""
    var pushChannelDescription = ""
    var pushChannelId = ""
    var pushNotificationImportance = 0
}
