/*
 * Placeholder state and metadata that the connection manager posts when the session has reported
 * nothing yet, or after a stop.
 */
@file:JvmName("AudioPlayerServiceConnectionManagerKt")

package com.torbelor.read.audio.player.service

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

const val METADATA_KEY_IS_CONTENT_CAN_BE_CASTED = "IS_CONTENT_CAN_BE_CASTED"

/**
 * STATE_NONE at position 0 with playback speed 0.
 */
val EMPTY_PLAYBACK_STATE =
    PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).build()
val NOTHING_PLAYING = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
