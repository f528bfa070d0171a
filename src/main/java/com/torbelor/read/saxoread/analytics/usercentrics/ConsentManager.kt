/*
 * Connects the Usercentrics consent SDK to the app's tracking services. initialize must run before
 * the other calls so the SDK loads the configured settings id. showConsentDialog then either shows
 * the consent banner or reuses stored choices, and applyConsent matches each consent by template
 * id to turn Crashlytics, Firebase Analytics or Exponea on or off. The query methods wait for the
 * SDK to be ready and answer through callbacks. The object keeps no state of its own; consent is
 * held by the SDK and the services it configures.
 */
package com.torbelor.read.saxoread.analytics.usercentrics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.saxoread.analytics.exponea.ExponeaManager
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.SecondLayerStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

object ConsentManager {
    fun initialize(context: Context) {
        val options = UsercentricsOptions().apply {
            settingsId = ApiKeys().usercentricsSettingsId
            loggerLevel = UsercentricsLoggerLevel.NONE
        }

        Usercentrics.initialize(context, options)
    }

    fun showConsentDialog(context: Context) {
        // isReady runs the first lambda once the SDK is ready and the second on failure; a failure
        // only logs the message, so no consent is applied.
        Usercentrics.isReady({
            if (it.shouldCollectConsent) {
                // A banner is shown only when the SDK asks for consent, with no close icon on
                // either layer; a null response reaches applyConsent as null and changes nothing.
                UsercentricsBanner(
                    context,
                    BannerSettings(
                        firstLayer = GeneralStyleSettings(hideCloseIcon = true),
                        secondLayer = SecondLayerStyleSettings(showCloseIcon = false)
                    )
                ).showFirstLayer { response ->
                    applyConsent(response?.consents, context)
                }

            } else {
                // Consent already exists, so the stored choices are applied to the services again
                // without asking the user.
                applyConsent(it.consents, context)
            }

        }, { error ->
            AppServices.get(
                LoggingManagerApi::class.java
            ).error(Throwable(error.message.orEmpty()))
        })
    }

    fun isAllAccepted(onDone: (Boolean) -> Unit) {
        Usercentrics.isReady({
            // True only when no consent has status false, so an empty consent list also counts as
            // all accepted.
            val hasAllAccepted = it.consents.find { consent ->
                !consent.status
            } == null

            onDone(hasAllAccepted)

        }, { error ->
            AppServices.get(
                LoggingManagerApi::class.java
            ).error(Throwable(error.message.orEmpty()))
            // An SDK error is logged and reported as not accepted.
            onDone(false)
        })
    }

    fun isExponeaConsentEnabled(response: (Boolean) -> Unit) =
        isConsentEnabled(AnalyticsService.EXPONEA, response)

    private fun isConsentEnabled(
        service: AnalyticsService,
        response: (Boolean) -> Unit
    ) {
        Usercentrics.isReady({
            // A service with no matching consent counts as disabled; for example, if no entry has
            // the EXPONEA id, the result is false.
            val isServiceEnabled = it.consents
                .find { consent -> consent.templateId == service.id }
                ?.status ?: false

            response(isServiceEnabled)

        }, {
            // A readiness error also gives false, but unlike isAllAccepted it is not logged.
            response(false)
        })
    }

    private fun applyConsent(consents: List<UsercentricsServiceConsent>?, context: Context) {
        // Template ids not in AnalyticsService, and the USERCENTRICS entry itself, are skipped.
        consents?.forEach { consent ->
            when (consent.templateId) {
                AnalyticsService.USERCENTRICS.id -> Unit

                AnalyticsService.FIREBASE_CRASHLYTICS.id ->
                    initFirebaseCrashlytics(consent.status)

                AnalyticsService.EXPONEA.id ->
                    initExponea(consent.status, context)

                AnalyticsService.FIREBASE_ANALYTICS.id ->
                    initFirebaseAnalytics(consent.status, context)

                else -> Unit
            }
        }
    }

    private fun initExponea(isEnabled: Boolean, context: Context) {
        // Refusal only stops automatic session tracking and clears the stored flag; it does not
        // undo an earlier ExponeaManager.init.
        if (isEnabled) {
            ExponeaManager.init(context)
            ExponeaManager.startAutoSessionTracking()
            AppServices.get(AuthDataApi::class.java).setExponeaTrackingEnabled(true)
        } else {
            ExponeaManager.stopAutoSessionTracking()
            AppServices.get(AuthDataApi::class.java).setExponeaTrackingEnabled(false)
        }
    }

    private fun initFirebaseCrashlytics(isEnabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
    }

    private fun initFirebaseAnalytics(isEnabled: Boolean, context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isEnabled)
    }

    /**
     * Each id is compared with UsercentricsServiceConsent.templateId to pick the service a consent
     * belongs to.
     */
    @Suppress("EnumEntryName")
    private enum class AnalyticsService(val id: String) {
        USERCENTRICS("H1Vl5NidjWX"),
        FIREBASE_CRASHLYTICS("cE0B0wy4Z"),
        EXPONEA("xX46ae_h9"),
        FIREBASE_ANALYTICS("diWdt4yLB")
    }
}
