/*
 * Maps a two-letter language code to the drawable of its flag; any code not listed, including an
 * empty string, falls back to the Danish flag, so the result is always a valid drawable id.
 */
package com.torbelor.read.ui.utils

import androidx.annotation.DrawableRes
import com.torbelor.read.ui.R

@DrawableRes
fun getFlagResIdByLanguageCode(languageCode: String): Int =
    when (languageCode) {
        "en" -> R.drawable.ic_flag_britain
        "da" -> R.drawable.ic_flag_denmark
        "de" -> R.drawable.ic_flag_german
        "es" -> R.drawable.ic_flag_spain
        "eu" -> R.drawable.ic_flag_basque
        "fi" -> R.drawable.ic_flag_finland
        "fr" -> R.drawable.ic_flag_france
        "it" -> R.drawable.ic_flag_italy
        "kl" -> R.drawable.ic_flag_kalaallisut
        "nl" -> R.drawable.ic_flag_netherlands
        "pt" -> R.drawable.ic_flag_portugal
        "sv" -> R.drawable.ic_flag_sweden
        else -> R.drawable.ic_flag_denmark
    }
