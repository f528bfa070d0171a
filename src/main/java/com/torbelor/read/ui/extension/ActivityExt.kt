/*
 * Activity and Bundle helpers for reading the display size, setting the system bar colors,
 * fetching strings with an empty default, and switching the window to edge-to-edge layout.
 * setTransparentNavigation chooses light or dark bar icons and the navigation bar color from the
 * API level and the current night mode, which isNighModeActive reports.
 */
package com.torbelor.read.ui.extension

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.torbelor.read.ui.R

val Activity.displaySize: Point
    get() {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point
    }

fun Activity.setStatusBarColorRes(@ColorRes colorRes: Int) {
    setStatusBarColor(ContextCompat.getColor(this, colorRes))
}

fun Activity.setStatusBarColor(color: Int) {
    window?.statusBarColor = color
}

fun Activity.setNavigationBarColor(color: Int) {
    window?.navigationBarColor = color
}

/**
 * Returns an empty string when the bundle itself is null or the key has no value.
 */
fun Bundle?.getStringSafely(name: String): String {
    return this?.getString(name, "") ?: ""
}

/**
 * Traced cases. In day mode on API 26 and later, both light-icon flags are set and the navigation
 * color becomes 0. In day mode on API 23 to 25, only the light status-bar flag is set and the
 * default color is kept. In night mode or below API 23, no light flag is set and the default color
 * is used.
 */
fun Activity.setTransparentNavigation(defaultPreAndroid26Color: Int = ContextCompat.getColor(this, R.color.blackOpacity5)) {
    val w: Window = window
    val winParams = w.attributes
    val isNightMode = isNighModeActive()
    var resultColor = defaultPreAndroid26Color
    var uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isNightMode) {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        0
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isNightMode) {
        uiFlags = uiFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        resultColor = 0
    }

    // Layout-hide-navigation, stable and fullscreen are added in every case, so the content is
    // laid out behind both system bars.
    uiFlags = uiFlags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    window.decorView.systemUiVisibility = uiFlags or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // Clears both translucent flags while keeping all other window flags, so that the navigation
    // color assigned next is used.
    winParams.flags =
        winParams.flags and (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
    w.navigationBarColor = resultColor
    w.attributes = winParams
}

/**
 * API 30 and later read the configuration's own flag. Older versions mask uiMode and compare the
 * result with UI_MODE_NIGHT_YES.
 */
fun Activity.isNighModeActive() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    resources.configuration.isNightModeActive
} else {
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
