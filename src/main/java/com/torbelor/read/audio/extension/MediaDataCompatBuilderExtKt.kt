/*
 * Extensions that fill MediaMetadataCompat builders, one for content entries and one for the media
 * session, plus an integer flag stored as a long under a custom metadata key. The read property on
 * MediaMetadataCompat and the builder setter use the same key string as buildContent, so a flag
 * written through either builder path is what flag returns after build().
 */
package com.torbelor.read.audio.extension

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.torbelor.read.saxolib.publication.download.techinfo.FetchTechInfo
import com.torbelor.read.saxolib.publication.model.Publication

/**
 * Reads the stored long and narrows it to Int; getLong gives 0 when the key is absent, so metadata
 * without a flag reads as 0.
 */
val MediaMetadataCompat.flag: Int
    get() = getLong("metadata.key.saxo.flags").toInt()

// The builder can only be written to; reading the flag back is not supported.
var MediaMetadataCompat.Builder.flag: Int
    @Throws(IllegalAccessException::class)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong("metadata.key.saxo.flags", value.toLong())
    }

fun MediaMetadataCompat.Builder.buildContent(
    bookId: String,
    title: String,
    author: String,
    imageUrl: String,
    flag: Int
): MediaMetadataCompat {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, bookId)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, author)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUrl)
    putLong("metadata.key.saxo.flags", flag.toLong())
    return build()
}

fun MediaMetadataCompat.Builder.buildMediaSessionData(
    publication: Publication,
    techInfo: FetchTechInfo,
    bitmap: Bitmap?
): MediaMetadataCompat {
    // Title and contributor are each written under several keys, so clients reading the display,
    // artist or album-artist fields all see the same values.
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, publication.title)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, publication.primaryContributor)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, publication.title)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, publication.primaryContributor)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, publication.primaryContributor)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, publication.uuid)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, publication.imageUrl)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, publication.imageUrl)
    // Embedded artwork is added only when a bitmap is supplied; the image URL keys above are
    // written either way.
    if (bitmap != null) {
        putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap)
    }
    // Stores 1 for live-stream content and 0 otherwise, under a custom key.
    putLong("IS_CONTENT_CAN_BE_CASTED", if (publication.isLiveStreamContent) 1L else 0L)
    // Integer division by 1000 drops the remainder, e.g. a totalLength of 3725400 becomes 3725.
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, techInfo.totalLength / 1000)
    return build()
}
