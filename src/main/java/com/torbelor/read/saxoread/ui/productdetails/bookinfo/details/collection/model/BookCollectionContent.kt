/*
 * Describes one book collection shown on the details screen: an id, a collection type and a
 * subtitle. The type fixes the title string resource.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.collection.model

import com.torbelor.read.saxoread.R

import java.io.Serializable

/**
 * The constructor is private, so instances come only from the companion builders, each of which
 * pins one type.
 */
class BookCollectionContent private constructor(val id: String, val type: BookCollectionType, val subTitle: String) : Serializable {
    /**
     * Recomputed on each read from type, giving a string resource id rather than text; for
     * example, AUTHOR gives R.string.Author.
     */
    val title: Int
        get() = when (type) {
            BookCollectionType.SERIES -> R.string.details_collection_series_title
            BookCollectionType.AUTHOR -> R.string.Author
            BookCollectionType.RECOMMENDATIONS -> R.string.details_collection_similar_title
        }

    companion object {
        fun buildSeriesCollection(id: String, subtitle: String) = BookCollectionContent(id, BookCollectionType.SERIES, subtitle)
        fun buildAuthorCollection(id: String, subtitle: String) = BookCollectionContent(id, BookCollectionType.AUTHOR, subtitle)
        fun buildRecommendationsCollection(id: String, subtitle: String) = BookCollectionContent(id, BookCollectionType.RECOMMENDATIONS, subtitle)
    }
}
