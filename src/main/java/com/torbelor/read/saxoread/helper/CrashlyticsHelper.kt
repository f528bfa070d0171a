/*
 * Implements FirebaseHelperApi by logging events to Firebase Analytics, which is fetched lazily on
 * the first send. Timed events all go under one fixed event name, and the caller's name and
 * minutes travel in the bundle.
 */
package com.torbelor.read.saxoread.helper

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.torbelor.read.core.manager.FirebaseHelperApi

class CrashlyticsHelper : FirebaseHelperApi {

    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    override fun sendTimeTrackedEvent(eventName: String, minutesSpent: Float) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
        // Minutes are sent as text, so 2.5f becomes "2.5".
        bundle.putString(FirebaseAnalytics.Param.VALUE, minutesSpent.toString())
        firebaseAnalytics.logEvent(TIME_SPENT, bundle)
    }

    override fun sendEvent(eventName: String) {
        firebaseAnalytics.logEvent(eventName, Bundle())
    }

    override fun sendLoginEvent() {
        firebaseAnalytics.logEvent(LOGIN, Bundle())
    }

    companion object {
        private const val TIME_SPENT = "time_spent"
        private const val LOGIN = "login"
    }
}
