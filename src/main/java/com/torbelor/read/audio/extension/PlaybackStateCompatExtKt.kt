/*
 * Derived views of a PlaybackStateCompat: whether it counts as prepared or playing, which
 * transport actions its bitmask allows, a readable state name and an extrapolated position.
 * Buffering counts as playing, so anything driven by isPlaying treats a stalled stream like active
 * playback.
 */
package com.torbelor.read.audio.extension

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

val PlaybackStateCompat.isPrepared
    get() = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED

val PlaybackStateCompat.isPlaying
    get() = state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING

/**
 * Play is enabled by the ACTION_PLAY bit alone, or by the toggle bit only while paused; && binds
 * tighter than ||.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED

/**
 * Mirrors isPlayEnabled: the toggle bit enables pause only while buffering or playing.
 */
val PlaybackStateCompat.isPauseEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_PAUSE != 0L ||
            actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
            (state == PlaybackStateCompat.STATE_BUFFERING ||
                    state == PlaybackStateCompat.STATE_PLAYING)

val PlaybackStateCompat.isFastForwardEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_FAST_FORWARD != 0L

val PlaybackStateCompat.isRewindEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_REWIND != 0L

val PlaybackStateCompat.stateName: String
    get() = when (state) {
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }

/**
 * Only STATE_PLAYING extrapolates, e.g. position 10000 with 2000 ms elapsed at speed 1.5 gives
 * 13000; every other state, buffering included, returns the stored position.
 */
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() =
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
            (position + timeDelta.toFloat() * playbackSpeed).toLong()
        } else {
            position
        }
