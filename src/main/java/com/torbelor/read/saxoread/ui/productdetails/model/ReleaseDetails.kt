/*
 * Groups one version's format, release year, language code and optional text for its
 * other-language count.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

data class ReleaseDetails(
    val bookType: DetailsType,
    val year: String,
    val languageCode: String,
    val allAvailableLanguagesText: String? = null
)
