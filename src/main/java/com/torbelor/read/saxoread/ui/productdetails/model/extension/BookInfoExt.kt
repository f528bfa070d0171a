/*
 * Maps a network BookInfo into the BookDetailsData shown on the product details screen.
 * toVersionDetailsData is the entry point: it copies most fields directly and hands the release
 * line, the maker line and the description block to private helpers. The maker line depends on the
 * format: the publisher for ebooks, the narrators for any other type.
 */
package com.torbelor.read.saxoread.ui.productdetails.model.extension

import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.core.net.model.responsemodel.BookInfo
import com.torbelor.read.core.net.model.responsemodel.ButtonAction
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.Description
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.model.MadeByDetails
import com.torbelor.read.saxoread.ui.productdetails.model.ReleaseDetails
import com.torbelor.read.ui.extension.roundTo
import com.torbelor.read.ui.extension.toHttpsUrl
import com.torbelor.read.ui.utils.getFlagResIdByLanguageCode

/**
 * hasManyNarrators reads as (readBy?.size ?: 0) > 1, so a null list counts as zero.
 * needSubscription holds only for SUBSCRIBE, while isStreamable holds for every action except
 * NOT_IN_CATALOG. For the language text, 3 languages give "2" and 1 gives null.
 */
fun BookInfo.toVersionDetailsData(detailsType: DetailsType, isManyBooks: Boolean) = BookDetailsData(
    bookId = this.id,
    hasManyVersions = isManyBooks,
    hasManyNarrators = readBy?.size ?: 0 > 1,
    releaseDetails = ReleaseDetails(detailsType, releaseYear, language, convertAvailableLanguagesCount(allAvailableLanguagesCount)),
    madeByReadBy = buildReadBy(detailsType, this),
    sampleUrl = sample?.url?.toHttpsUrl(),
    cover = image.highQualityImageUrl,
    reviewRating = reviewRating?.roundTo(),
    isFavorite = favourite,
    needSubscription = buttonAction == ButtonAction.SUBSCRIBE,
    duration = duration.orEmpty(),
    releaseYear = releaseYear,
    languageCode = language,
    description = buildDescriptionAddition(this),
    flagResId = getFlagResIdByLanguageCode(language),
    isStreamable = buttonAction != ButtonAction.NOT_IN_CATALOG,
    isDownloaded = isDownloaded,
    categories = categories,
    allAvailableLanguagesCount = allAvailableLanguagesCount,
    releaseDate = futureStreamingReleaseDate
)

// Number of other available languages; null when there are none besides this one
private fun convertAvailableLanguagesCount(count: Int?): String? =
    if ((count?.minus(1)) == 0) null else (count?.minus(1))?.toString()

/**
 * Returns the maker text together with the string resource used when that text is null.
 */
private fun buildReadBy(type: DetailsType, info: BookInfo): MadeByDetails {
    return when (type) {
        DetailsType.EBOOK -> MadeByDetails(info.publisher?.name, R.string.pdp_no_publisher_to_display)
        else -> MadeByDetails(
            info.readBy.buildReadBy(),
            R.string.pdp_no_name_to_display
        )
    }
}

/**
 * Null or empty list gives null and one narrator gives that name. Otherwise it gives the first
 * name plus the remaining count, so three narrators give "Name +2".
 */
private fun List<AuthorDetails>?.buildReadBy() = this?.let {
    when {
        isEmpty() -> null
        size == 1 -> first().name
        else -> String.format("%s +%d", first().name, (this.size - 1))
    }
}

/**
 * A file size of exactly zero yields null instead of the localized size text.
 */
private fun buildDescriptionAddition(info: BookInfo) = Description(
    description = info.description,
    publisher = info.publisher?.name,
    fileSize = if (info.fileSize != 0L) info.fileSizeLocalized else null,
    targetGroup = info.targetGroup?.targetGroup
)
