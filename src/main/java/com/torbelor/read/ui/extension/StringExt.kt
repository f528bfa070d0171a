package com.torbelor.read.ui.extension

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

fun String.toHttpsUrl(): String =
    if (!this.startsWith("https")) {
        this.replace("http", "https")
    } else {
        this
    }

fun String.makeBold(boldText: String): SpannableString {
    // boldText must occur in the string. Otherwise indexOf gives -1 and setSpan throws.
    val startIndex: Int = this.indexOf(boldText)
    val endIndex: Int = (startIndex + boldText.length)
    return SpannableString(this).also {
        it.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Replaces every matching letter, e.g. "2h 5m" becomes "2t 5m" for "da". Other language codes
 * return the string unchanged.
 */
fun String.durationToLocalized(languageCode: String): String {
    if (languageCode == "da") {
        return this.replace("h", "t")
    } else if (languageCode == "en") {
        return this.replace("t", "h")
    }
    return this
}

// Turns a code point written as "U+XXXX" into an HTML hex entity and parses it
fun String.unicodeToHtml(): Spanned = "&#x${this.replace("U+", "")};".let {
    // e.g. "U+00E9" becomes "&#x00E9;". The flags overload of fromHtml exists only from API 24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(it)
    }
}
