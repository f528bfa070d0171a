// Stand-in for the unserved Exponea SDK: sends nothing; the tracked events, customer ids and push
// token stay in memory.
package com.exponea.sdk

import android.app.NotificationManager
import android.content.Context
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.EventType
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.ExponeaProject
import com.exponea.sdk.models.PropertiesList
import com.exponea.sdk.util.Logger
import java.util.UUID

object Exponea {
    private var configuration: ExponeaConfiguration? = null
    val trackedEvents = mutableListOf<Pair<String?, Map<String, Any>>>()
    var customerIds: Map<String, String?> = emptyMap()
        private set
    var pushToken: String? = null
        private set
    var customerCookie: String? = null
        private set
    var automaticSessionTracking = false
    var autoPushNotification = false
    var loggerLevel = Logger.Level.OFF

    fun isInitialized() = configuration != null

    fun init(context: Context, configuration: ExponeaConfiguration) {
        this.configuration = configuration
        automaticSessionTracking = configuration.automaticSessionTracking
        autoPushNotification = configuration.automaticPushNotification
        customerCookie = UUID.randomUUID().toString()
    }

    /** Nothing is sent anywhere, so there is nothing to flush. */
    fun flushData() = Unit

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds.ids.toMap()
    }

    fun trackEvent(properties: PropertiesList, timestamp: Double?, eventType: String?) {
        trackedEvents += eventType to (configuration?.defaultProperties.orEmpty() + properties.properties)
    }

    fun trackPushToken(token: String) {
        pushToken = token
    }

    /** Forgets the current customer and starts a new anonymous one. */
    fun anonymize(exponeaProject: ExponeaProject, projectRouteMap: Map<EventType, List<ExponeaProject>>) {
        trackedEvents.clear()
        customerIds = emptyMap()
        pushToken = null
        customerCookie = UUID.randomUUID().toString()
    }

    /** No message is Exponea's here, so the app shows its own notification. */
    fun handleRemoteMessage(
        applicationContext: Context, messageData: Map<String, String>?, manager: NotificationManager
    ) = false
}
