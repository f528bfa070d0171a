/*
 * Converts Cast queue items to media items keyed by content ID. It stores each queue item so the
 * reverse conversion can return the stored original.
 */
package com.torbelor.read.audio.player.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaQueueItem

class CastMediaConverter : MediaItemConverter {

    private val list = mutableListOf<MediaQueueItem>()

    fun save(item: MediaQueueItem) {
        list.add(item)
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        save(mediaQueueItem)
        return MediaItem.Builder()
            .setMediaId(mediaQueueItem.media?.contentId ?: "")
            .build()
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // The earliest saved match wins. Throws NoSuchElementException when no stored item has
        // this content ID.
        return list.first { it.media?.contentId == mediaItem.mediaId }
    }
}
