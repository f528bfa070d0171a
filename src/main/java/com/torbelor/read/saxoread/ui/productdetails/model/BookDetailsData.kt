/*
 * Immutable state for one book's details screen, grouping release, credit and description objects
 * with flags for favorite, subscription, streaming and download status.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

import com.torbelor.read.core.net.model.responsemodel.Category

/**
 * Only isDownloaded, categories and allAvailableLanguagesCount have defaults, so every other
 * field, including the nullable releaseDate, must be passed.
 */
data class BookDetailsData(
    val bookId: String,
    val hasManyVersions: Boolean,
    val hasManyNarrators: Boolean,
    val releaseDetails: ReleaseDetails,
    val madeByReadBy: MadeByDetails,
    val sampleUrl: String?,
    val cover: String,
    val reviewRating: Float?,
    val isFavorite: Boolean,
    val needSubscription: Boolean,
    val duration: String,
    val releaseYear: String,
    val languageCode: String,
    val description: Description,
    val flagResId: Int,
    val isStreamable: Boolean,
    val isDownloaded: Boolean = false,
    val releaseDate: Long?,
    val categories: List<Category>? = null,
    val allAvailableLanguagesCount: Int? = null
)
