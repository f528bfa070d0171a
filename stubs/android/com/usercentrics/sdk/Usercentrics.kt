// Stand-in for the unserved Usercentrics SDK: no consent server; the choice made in a plain banner
// dialog is stored on the device and reported for the services of the app's consent settings.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

class UsercentricsOptions {
    var settingsId = ""
    var loggerLevel = UsercentricsLoggerLevel.NONE
}

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

class UsercentricsConsentUserResponse(val consents: List<UsercentricsServiceConsent>)

class UsercentricsError(val message: String)

class GeneralStyleSettings(val hideCloseIcon: Boolean? = null)

class SecondLayerStyleSettings(val showCloseIcon: Boolean? = null)

class BannerSettings(val firstLayer: GeneralStyleSettings? = null, val secondLayer: SecondLayerStyleSettings? = null)

object Usercentrics {
    /** The services (template ids) that the app's consent settings hold. */
    private val services = listOf("H1Vl5NidjWX", "cE0B0wy4Z", "xX46ae_h9", "diWdt4yLB")
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        prefs = context.applicationContext.getSharedPreferences("usercentrics_" + options.settingsId, Context.MODE_PRIVATE)
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val prefs = prefs ?: return onFailure(UsercentricsError("Usercentrics is not initialized"))
        onSuccess(UsercentricsReadyStatus(!prefs.contains(KEY_ACCEPTED), consents()))
    }

    internal fun store(accepted: Boolean): List<UsercentricsServiceConsent> {
        prefs?.edit()?.putBoolean(KEY_ACCEPTED, accepted)?.apply()
        return consents(accepted)
    }

    private fun consents(accepted: Boolean = prefs?.getBoolean(KEY_ACCEPTED, false) ?: false) =
        services.map { UsercentricsServiceConsent(it, accepted) }

    private const val KEY_ACCEPTED = "accepted"
}

class UsercentricsBanner(private val context: Context, private val settings: BannerSettings? = null) {
    /** Asks for all or none of the services; without a close icon the dialog can't be dismissed. */
    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMessage("This app uses services for analytics, crash reports and messages.")
            .setPositiveButton("Accept all") { _, _ -> callback(UsercentricsConsentUserResponse(Usercentrics.store(true))) }
            .setNegativeButton("Deny") { _, _ -> callback(UsercentricsConsentUserResponse(Usercentrics.store(false))) }
            .setOnCancelListener { callback(null) }
            .setCancelable(settings?.firstLayer?.hideCloseIcon != true)
            .show()
    }
}
