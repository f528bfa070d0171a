// Stand-in for the unserved firebase-analytics-ktx: hands on to the served FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(app.applicationContext)

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}
