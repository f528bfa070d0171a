/*
 * Converts publication data between three shapes: locally stored PublicationEntity rows, server
 * GeneralBookInfoResponseItem shelf items, and the GeneralBookInfo display model. Local entities
 * can become either display models or response items, so offline books can follow the same path as
 * server results. Server items become display models either directly or with a check against the
 * offline publication store that marks downloaded books and can hide completed progress. The
 * object keeps no state of its own, so calls need no particular order.
 */
package com.torbelor.read.saxoread.utils

import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.model.responsemodel.getCorrectImage
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils

object BookInfoResponseUtils {
    /**
     * A local entity knows only its own metadata type, so availableTypes is a one-element list,
     * and loaded comes from the entity's own offline check rather than a store lookup.
     */
    fun localEntitiesToGeneralBookInfo(publications: List<PublicationEntity>): List<GeneralBookInfo> {
        return publications.map {
            GeneralBookInfo(
                uuid = it.uuid,
                cover = it.imageUrl,
                type = it.metadataType,
                availableTypes = listOf(it.metadataType),
                progress = it.fraction.toFloat(),
                author = it.author,
                name = it.title,
                loaded = it.existOffline()
            )
        }
    }

    fun localEntitiesToGeneralBookInfoResponseItem(publications: List<PublicationEntity>)
            : MutableList<GeneralBookInfoResponseItem> {
        return publications.map {
            // The stored type id is run back through PublicationType.define so that anything
            // isEbook accepts is written as the EBOOK name and every other type is written as
            // AUDIO.
            val defined = PublicationType.define(it.metadataType.id)
            // Fields with no local counterpart are filled with null, and trackDetailsClick is set
            // to false.
            GeneralBookInfoResponseItem(
                bookId = it.uuid,
                imageUrl = it.imageUrl,
                type = if (PublicationType.isEbook(defined))
                    PublicationType.EBOOK.name
                else PublicationType.AUDIO.name,
                positionPercent = it.fraction.toFloat(),
                author = it.author,
                title = it.title,
                availableTypes = listOf(it.metadataType.id),
                isDrmProtected = it.isDrmProtected,
                isReadable = it.isReadable,
                clickUrl = null, favourite = null, image = null, instantPlay = null, language = null,
                languageLocalized = null, reviewRating = null, reviewScore = null, token = null,
                trackDetailsClick = false, futureStreamingReleaseDate = null
            )
        }.toMutableList()
    }

    fun responseToGeneralBookInfo(
        shelves: List<GeneralBookInfoResponseItem>?,
        isCategory: Boolean,
    ): List<GeneralBookInfo> {
        // A null shelf list gives an empty list rather than null, and a missing instantPlay flag
        // becomes false.
        return shelves?.map {
            GeneralBookInfo(
                uuid = it.bookId,
                cover = it.getCorrectImage(),
                author = it.author,
                name = it.title,
                type = PublicationType.define(it.type),
                availableTypes = it.availableTypes.map { availableType ->
                    PublicationType.define(availableType)
                },
                progress = it.positionPercent,
                review = it.reviewRating,
                isCategoryItem = isCategory,
                instantPlay = it.instantPlay ?: false,
                splashText = it.splash?.localizedText,
                futureReleaseDate = it.futureStreamingReleaseDate,
                trackDetailsClick = it.trackDetailsClick,
                clickUrl = it.clickUrl,
                token = it.token
            )
        } ?: mutableListOf()
    }

    fun responseToGeneralBookInfoWithProgressSync(
        shelves: List<GeneralBookInfoResponseItem>,
        isCategory: Boolean,
        excludeDone: Boolean = false
    ): List<GeneralBookInfo> {
        // Offline publications are read once per call, and then each shelf item scans that whole
        // list by uuid to set loaded, so the work grows with shelf size times offline count.
        val localBooks = PublicationDBUtils.getOfflinePublications()
        return shelves.map {
            GeneralBookInfo(
                uuid = it.bookId,
                cover = it.getCorrectImage(),
                type = PublicationType.define(it.type),
                availableTypes = it.availableTypes.map { availableType ->
                    PublicationType.define(availableType)
                },
                // Finished books (or unknown progress) show no progress when excludeDone is set
                progress = if (excludeDone) {
                    // The cutoff is strict: a position of 0.995 gives null, while 0.99 itself is
                    // kept and still shown.
                    if ((it.positionPercent ?: 1.0f) > 0.99f) {
                        null
                    } else {
                        it.positionPercent
                    }
                } else {
                    // Without excludeDone the server value passes through unchanged, including
                    // null.
                    it.positionPercent
                },
                review = it.reviewRating,
                author = it.author,
                name = it.title,
                loaded = localBooks.any { local -> local.uuid == it.bookId },
                instantPlay = it.instantPlay ?: false,
                language = it.language.orEmpty(),
                isCategoryItem = isCategory,
                splashText = it.splash?.localizedText,
                futureReleaseDate = it.futureStreamingReleaseDate
            )
        }
    }
}
