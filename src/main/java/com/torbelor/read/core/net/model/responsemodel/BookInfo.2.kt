package com.torbelor.read.core.net.model.responsemodel

/**
 * Copies the book, changing only favourite and finished. A null argument keeps the current value,
 * so neither flag can be cleared to null here. Passing false still overrides.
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
