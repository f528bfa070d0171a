/*
 * Receives a built notification and passes it to the callback's onNotificationCreated, together
 * with the playback state captured at construction.
 */
package com.torbelor.read.audio.player.service

import android.app.Notification
import android.support.v4.media.session.PlaybackStateCompat

internal class NotificationCreatedHandler(
    private val callback: AudioPlayerService.MediaControllerCallback,
    private val state: PlaybackStateCompat
) : (Notification) -> Unit {

    override operator fun invoke(notification: Notification) {
        callback.onNotificationCreated(state, notification)
    }

}
