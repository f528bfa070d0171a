/*
 * Holds one book entry as a serializable record in which most fields are nullable and a few have
 * defaults. Two companion factories build placeholder entries: asLoadingItem gives an empty entry
 * flagged with isLoadingItem, and fromImage gives an entry that carries only a cover URL.
 * fromImageArray applies fromImage to each string in turn. positionPercent and splash are var, so
 * they can change after construction.
 */
package com.torbelor.read.core.net.model.responsemodel

import java.io.Serializable

data class GeneralBookInfoResponseItem(
    val author: String?,
    val bookId: String,
    val clickUrl: String?,
	val favourite: Boolean?,
    val imageUrl: String?,
    val image: CoverImage?,
    val instantPlay: Boolean?,
	val isDrmProtected: Boolean?,
	val isReadable: Boolean?,
	val language: String?,
    val languageLocalized: String?,
    var positionPercent: Float?,
    val reviewRating: Float?,
    val reviewScore: Int?,
    val title: String?,
    val token: String?,
    val trackDetailsClick: Boolean,
    val type: String,
    val futureStreamingReleaseDate: Long?,
    val availableTypes: List<String>,
    var splash: Splash? = null,
    val isLoadingItem: Boolean = false,
	val productIdentifier: String = "",
) : Serializable {
    companion object {
		/**
		 * Fills every non-default field with an empty string, false, zero or an empty list, except
		 * futureStreamingReleaseDate, which is null. splash and productIdentifier keep their
		 * defaults. Callers tell this placeholder apart from real data only through isLoadingItem
		 * = true.
		 */
		fun asLoadingItem() = GeneralBookInfoResponseItem(
			author = "",
			bookId = "",
			clickUrl = "",
			favourite = false,
			imageUrl = "",
			image = CoverImage(highQualityImageUrl = "", mediumQualityImageUrl = ""),
			instantPlay = false,
			isDrmProtected = false,
			isReadable = false,
			language = "",
			languageLocalized = "",
			positionPercent = 0F,
			reviewRating = 0F,
			reviewScore = 0,
			title = "",
			token = "",
			trackDetailsClick = false,
			type = "",
			futureStreamingReleaseDate = null,
			availableTypes = emptyList(),
			isLoadingItem = true,
		)

        /**
         * Keeps the input order and size, and an empty array yields an empty list; for example,
         * ["a", "b"] gives two items whose imageUrl values are "a" and "b".
         */
        fun fromImageArray(images: Array<String>): List<GeneralBookInfoResponseItem> {
            val returnList = arrayListOf<GeneralBookInfoResponseItem>()

            images.forEach {
                val generalBook = fromImage(it)
                returnList.add(generalBook)
            }
            return returnList
        }

        /**
         * The same URL fills imageUrl and both CoverImage qualities, and isLoadingItem stays
         * false.
         */
        fun fromImage(imageUrl: String): GeneralBookInfoResponseItem {
            return GeneralBookInfoResponseItem(
                author = "",
                bookId = "",
                clickUrl = "",
				favourite = false,
                imageUrl = imageUrl,
                image = CoverImage(highQualityImageUrl = imageUrl, mediumQualityImageUrl = imageUrl),
                instantPlay = false,
				isDrmProtected = false,
				isReadable = false,
				language = "",
                languageLocalized = "",
                positionPercent = 0F,
                reviewRating = 0F,
                reviewScore = 0,
                title = "",
                token = "",
                trackDetailsClick = false,
                type = "",
                futureStreamingReleaseDate = null,
                availableTypes = emptyList(),
                isLoadingItem = false,
            )
        }
    }
}
