/*
 * Holds a playback state, and when invoked, suspends while the callback updates its notification
 * with that state.
 */
package com.torbelor.read.audio.player.service

import android.support.v4.media.session.PlaybackStateCompat

private class MetadataChangedUpdateNotification(
    private val callback: AudioPlayerService.MediaControllerCallback,
    private val state: PlaybackStateCompat
) {

    suspend operator fun invoke() {
        callback.updateNotification(state)
    }

}
