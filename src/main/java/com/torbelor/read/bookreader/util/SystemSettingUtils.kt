/*
 * Saves the system brightness setting, then applies the configured brightness to the activity
 * window, and restoreBrightness later reapplies the saved value. Both act only when the
 * configuration has a brightness.
 */
package com.torbelor.read.bookreader.util

import android.app.Activity
import android.provider.Settings
import android.util.Log

object SystemSettingUtils {

    /**
     * Stays 255 if the setting cannot be read.
     */
    var systemBrightness = 255

    fun adjustBrightness(ctx: Activity) {
        if (ConfigCache.getInstance().hasBrightness()) {
            try {
                systemBrightness = Settings.System.getInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Settings.SettingNotFoundException) {
                Log.e("Adjusting brightness", e.localizedMessage)
            }
            setBrightness(ctx, ConfigCache.getInstance().brightness)
        }
    }

    fun restoreBrightness(ctx: Activity) {
        if (ConfigCache.getInstance().hasBrightness()) {
            setBrightness(ctx, systemBrightness)
        }
    }

    fun setBrightness(ctx: Activity, brightness: Int) {
        val lp = ctx.getWindow().attributes
        // Maps 0–255 to the window's 0–1 fraction, e.g. 51 gives 0.2.
        lp.screenBrightness = brightness.toFloat() / 255f
        ctx.getWindow().attributes = lp
    }

}
