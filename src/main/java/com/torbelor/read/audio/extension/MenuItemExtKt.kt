/*
 * Recolours a menu item's title by rewrapping it as a SpannableString with a foreground-colour
 * span over its whole length.
 */
package com.torbelor.read.audio.extension

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

fun MenuItem.titleColor(color: Int) {
    val spannableString = SpannableString(title)
    title?.let { spannableString.setSpan(ForegroundColorSpan(color), 0, it.length, 0) }
    title = spannableString
}
