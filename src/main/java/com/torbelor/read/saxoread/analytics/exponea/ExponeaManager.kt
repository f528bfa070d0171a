/*
 * Wraps the Exponea SDK in a singleton. init loads one set of tokens and configures sessions, push
 * notifications and default event properties, and every other public method does nothing until the
 * SDK reports itself initialized. The stored tokens serve both SDK calls and a direct consent
 * request made through ApiClient. acceptMobilePushConsentIfNeeded queries the consent over HTTP
 * and, if it is not yet given, tracks an acceptance event through the SDK. clearUserData
 * anonymizes the current customer.
 */
package com.torbelor.read.saxoread.analytics.exponea

import android.content.Context
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.EventType
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.ExponeaProject
import com.exponea.sdk.models.PropertiesList
import com.exponea.sdk.util.Logger
import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.requestmodel.exponea.Attribute
import com.torbelor.read.core.net.model.requestmodel.exponea.CustomerAttributes
import com.torbelor.read.core.net.model.requestmodel.exponea.CustomerId
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxoread.BuildConfig
import com.torbelor.read.saxoread.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

object ExponeaManager {

    /**
     * Set only by initKeys, which runs inside init. The consent request and clearUserData read
     * them later.
     */
    private var projectToken: String = ""
    private var publicToken: String = ""
    private var privateGroupPublicKey: String = ""
    private var privateGroupPrivateKey: String = ""

    fun init(context: Context) {
        // Returning here also skips initKeys, so the tokens are loaded only by the call that
        // performs the initialization.
        if (Exponea.isInitialized()) return

        initKeys()
        val exponeaConfiguration = ExponeaConfiguration().apply {
            this.projectToken = ExponeaManager.projectToken
            this.authorization = "Token $publicToken"
            this.baseURL = "https://api.exponea.com"

            this.defaultProperties["saxo_platform"] = "app"

            this.sessionTimeout = 30.0
            this.automaticSessionTracking = true

            this.automaticPushNotification = true
            this.pushIcon = R.drawable.saxo_notification_icon
            this.pushAccentColor = ContextCompat.getColor(context, R.color.saxoRed)
            this.pushChannelName = "Saxo"
            this.pushChannelDescription = context.getString(R.string.saxo_push_notification_channel_description)
            this.pushChannelId = "saxoread.exponea.pushnotifications"
            this.pushNotificationImportance = NotificationManagerCompat.IMPORTANCE_DEFAULT
        }
        Exponea.init(context, exponeaConfiguration)
        initLogLevel()
    }

    fun stopAutoSessionTracking() {
        if (Exponea.isInitialized()) {
            // The flush comes before tracking is switched off, so events queued so far are still
            // sent. startAutoSessionTracking turns both flags back on without a flush.
            Exponea.flushData()
            Exponea.automaticSessionTracking = false
            Exponea.autoPushNotification = false
        }
    }

    fun startAutoSessionTracking() {
        if (Exponea.isInitialized()) {
            Exponea.automaticSessionTracking = true
            Exponea.autoPushNotification = true
        }
    }

    fun identifyUser(profileResponse: ProfileBenefits) {
        if (Exponea.isInitialized()) {
            // The customer is identified by two ids, the shop user id as text under registered and
            // the email under email_id, with no extra properties.
            val customerIds =
                CustomerIds()
                    .withId("registered", profileResponse.shopUserId.toString())
                    .withId(
                        "email_id", profileResponse.email
                    )
            Exponea.identifyCustomer(customerIds, PropertiesList(HashMap()))
        }
    }

    fun acceptMobilePushConsentIfNeeded(compositeDisposable: CompositeDisposable) {
        if (Exponea.isInitialized()) {
            // prepare body
            val attributesList = listOf(Attribute("mobile push", "consent"))

            // The request identifies the customer by the SDK's cookie, not by the registered ids.
            val exponeaCookie = Exponea.customerCookie
            val customerId = CustomerId(exponeaCookie)
            val customerAttributes = CustomerAttributes(attributesList, customerId)

            // start request
            val apiClient = AppServices.get(ApiClient::class.java)
            // The Basic credentials are the group public and private keys joined by a colon and
            // Base64-encoded without line breaks.
            val authKey = "$privateGroupPublicKey:$privateGroupPrivateKey".toByteArray()
            val keyBase64 = Base64.encodeToString(authKey, Base64.NO_WRAP)

            val consentsResponse = apiClient.exponeaApiManager.getConsents(
                projectToken,
                customerAttributes,
                hashMapOf("Authorization" to " Basic $keyBase64")
            )
                .map {
                    var result = false
                    if (it.isSuccessful) {
                        // Only the first result is read, and its value is inverted, so a false
                        // consent value maps to true and triggers acceptance. If results is empty,
                        // get(0) throws and the error reaches the subscriber in place of a value.
                        it.body()?.results?.get(0)?.value?.let {
                            result = !it
                        }
                    }
                    // true only when the consent is reported as not yet given; any failure yields false
                    return@map result
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // The request runs on an io thread and the result is handled on the main thread. The
            // subscription goes into the caller's CompositeDisposable, so disposing it cancels a
            // pending check. On error shouldGrantConsent is null, which is why it is compared with
            // true, and the throwable is logged.
            compositeDisposable.add(
                consentsResponse
                    .subscribe { shouldGrantConsent, throwable ->
                        if (shouldGrantConsent == true) {
                            acceptMobilePushConsent()
                        }
                        throwable?.let { AppServices.get(LoggingManagerApi::class.java).error(it) }
                    }
            )
        }
    }

    fun clearUserData() {
        if (Exponea.isInitialized()) {
            // Uses the same endpoint and tokens as init, and is passed as the only target project
            // for track events.
            val project = ExponeaProject(
                "https://api.exponea.com",
                projectToken,
                "Token $publicToken"
            )
            Exponea.anonymize(
                project,
                mapOf(EventType.TRACK_EVENT to listOf(project))
            )
        }
    }

    // Private

    private fun initLogLevel() {
        Exponea.loggerLevel = Logger.Level.OFF
    }

    private fun initKeys() {
        val apiKeys = ApiKeys()

        // BuildConfig.USE_EXPONEA_PROD selects the production set of all four keys at once,
        // otherwise the debug set, so keys never mix between the sets.
        projectToken = if (BuildConfig.USE_EXPONEA_PROD) {
            apiKeys.exponeaProjToken
        } else {
            apiKeys.exponeaProjTokenDebug
        }

        publicToken = if (BuildConfig.USE_EXPONEA_PROD) {
            apiKeys.exponeaPublicToken
        } else {
            apiKeys.exponeaPublicTokenDebug
        }

        privateGroupPublicKey = if (BuildConfig.USE_EXPONEA_PROD) {
            apiKeys.exponeaGroupPublicToken
        } else {
            apiKeys.exponeaGroupPublicTokenDebug
        }

        privateGroupPrivateKey = if (BuildConfig.USE_EXPONEA_PROD) {
            apiKeys.exponeaGroupPrivateToken
        } else {
            apiKeys.exponeaGroupPrivateTokenDebug
        }
    }

    private fun acceptMobilePushConsent() {
        val properties =
            PropertiesList(
                hashMapOf<String, Any>(
                    "action" to "accept",
                    "category" to "mobile push",
                    "valid_until" to "unlimited",
                    "message" to "consent was assigned on app start up"
                )
            )
        // Sent as an event of type consent, with properties marking the mobile push category as
        // accepted with no expiry.
        Exponea.trackEvent(properties, null, "consent")
    }
}
