/*
 * Builds display text from the release and credit models, with a resource fallback for the name
 * and a title-cased language name in the current locale.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

import android.content.Context
import com.torbelor.read.core.utils.LocaleResolver
import com.torbelor.read.saxoread.R
import java.util.Locale

/**
 * If both displayName and context are null, the result is an empty string.
 */
fun MadeByDetails.toLocalizedString(context: Context?): String =
    displayName ?: context?.getString(fallbackString).orEmpty()

fun ReleaseDetails.languageDisplayName(): String {
    val locale = Locale(languageCode)
    val currentLocale = LocaleResolver.getCurrentLocale()
    val name = locale.getDisplayLanguage(currentLocale)
    return if (name.isNotEmpty()) {
        // Uppercases only the first character, so "español" becomes "Español"; an empty name is
        // returned unchanged.
        name[0].titlecase() + name.substring(1)
    } else {
        name
    }
}

fun ReleaseDetails.toLocalizedString(
    context: Context?,
    isMultipleNarrators: Boolean
): String {
    // The label, year and language are joined with spaced dots, such as "<label>  ·  2020  ·
    // English".
    return when (bookType) {
        DetailsType.EBOOK -> context?.getString(R.string.general_publisher)
        else -> {
            if (isMultipleNarrators)
                context?.getString(R.string.general_narrators)
            else
                context?.getString(R.string.general_narrator)
        }
    } + "  ·  " + year + "  ·  " + languageDisplayName()
}
