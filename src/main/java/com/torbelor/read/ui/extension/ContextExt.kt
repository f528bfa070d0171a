package com.torbelor.read.ui.extension

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.ui.R
import java.util.Locale

/**
 * Update Application current language by getting stored application language and setting pass locale to android.
 * Return updated context, if nothing changed then return the same
 */
fun Context.updateAppLanguage(): Context {
    // Read stored language of the application from preferences
    val newLocale: Locale = Locale(CorePreferences.getStringData("settings.language.selected", "da"))
    // Check if application default language change
    return if (Locale.getDefault().language != newLocale.language) {
        // Set the new locale as default locale of the application
        Locale.setDefault(newLocale)
        val config = resources.configuration
        config.setLocale(newLocale)
        // Layout direction follows the new locale, so a right-to-left language also mirrors the
        // layout.
        config.setLayoutDirection(newLocale)
        // Create a new context object with the updated configuration
        createConfigurationContext(config)
    } else {
        // Return same context as nothing changed
        this
    }
}

/**
 * Both flags come from boolean resources, so the result follows the resource qualifiers of the
 * current configuration.
 */
fun Context.isTablet() = resources.getBoolean(R.bool.is_tablet)
fun Context.isLandscape() = resources.getBoolean(R.bool.is_landscape)

/**
 * Local broadcasts are delivered only within this app's process, never to other apps.
 */
fun Context.sendLocalBroadcast(intent: Intent) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

fun Context.registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
}

/**
 * A null receiver is ignored, so callers can pass one that was never registered or created.
 */
fun Context.unregisterLocalReceiver(receiver: BroadcastReceiver?) {
    if (receiver != null) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
