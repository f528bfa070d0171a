/*
 * Sends analytics events to Firebase, with action as the event name and type plus any non-null
 * screen, subscreen and option as parameters.
 */
package com.torbelor.read.saxoread.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.torbelor.read.core.analytics.AnalyticsApi

class SaxoFirebaseAnalytics : AnalyticsApi {

    /**
     * Lazy, so the Firebase instance is fetched only on the first log call.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    override fun log(
        type: String,
        action: String,
        option: String?,
        screen: String?,
        subscreen: String?
    ) {
        val params = ParametersBuilder().apply {
            param("type", type)
            screen?.let { param("screen", it) }
            subscreen?.let { param("subscreen", it) }
            option?.let { param("option", it) }
        }
        firebaseAnalytics.logEvent(action, params.bundle)
    }
}
