/*
 * Holds one book's details as returned in a network response, plus an extension that rebuilds it
 * with changed favourite or finished flags. Several properties are var, so callers can update
 * flags such as favourite, finished, isDownloaded or splash in place, or take a new instance from
 * createCopy.
 */
package com.torbelor.read.core.net.model.responsemodel

data class BookInfo(
    val id: String,
    val isbn13: String,
    val title: String,
    val image: CoverImage,
    val author: String,
    val language: String,
    val languageLocalized: String,
    val releaseDate: String,
    val releaseYear: String,
    val bookType: String,
    val bookTypeLocalized: String,
    var favourite: Boolean,
    var finished: Boolean,
    val duration: String?,
    val description: String,
    val fileSize: Long,
    val fileSizeLocalized: String?,
    val readable: Boolean,
    val drmProtected: Boolean,
    val reviewRating: Float? = null,
    val buttonAction: ButtonAction,
    val authors: List<AuthorDetails>,
    val readBy: List<AuthorDetails>?,
    var futureStreamingReleaseDate: Long? = null,
    var splash: Splash?,
    val series: Series?,
    val sample: Sample?,
    val categories: List<Category>?,
    var isDownloaded: Boolean = false,
    val publisher: Publisher?,
    val targetGroup: TargetGroup?,
    val positionPercent: Float?,
    @Transient var allAvailableLanguagesCount: Int? = null
)

/**
 * A null argument keeps the current value. For example, createCopy(favourite = true) on a book
 * with favourite false and finished true gives favourite true and finished true. Nested objects
 * and lists are passed by reference, so both instances share them.
 */
fun BookInfo.createCopy(
    favourite: Boolean? = null,
    finished: Boolean? = null,
) = BookInfo(
    id = id,
    isbn13 = isbn13,
    title = title,
    image = image,
    author = author,
    language = language,
    languageLocalized = languageLocalized,
    releaseDate = releaseDate,
    releaseYear = releaseYear,
    bookType = bookType,
    bookTypeLocalized = bookTypeLocalized,
    favourite = favourite ?: this.favourite,
    finished = finished ?: this.finished,
    duration = duration,
    description = description,
    fileSize = fileSize,
    fileSizeLocalized = fileSizeLocalized,
    readable = readable,
    drmProtected = drmProtected,
    reviewRating = reviewRating,
    buttonAction = buttonAction,
    authors = authors,
    readBy = readBy,
    futureStreamingReleaseDate = futureStreamingReleaseDate,
    splash = splash,
    series = series,
    sample = sample,
    categories = categories,
    isDownloaded = isDownloaded,
    publisher = publisher,
    targetGroup = targetGroup,
    positionPercent = positionPercent,
    allAvailableLanguagesCount = allAvailableLanguagesCount
)
