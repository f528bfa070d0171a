/*
 * Timing values, plus the string keys by which the player service and its clients name session
 * events, extras and browse hints; a key only matches when both sides use the identical string.
 */
@file:JvmName("AudioPlayerServiceKt")

package com.torbelor.read.audio.player.service

//Service constants
const val UPDATE_INTERVAL_MS = 300L
const val CLEAR_RETRY_HLS_LOGIC_MS = 15000L

/**
 * The connection manager reads the progress extras with getInt, so they hold whole seconds.
 */
const val AUDIO_PROGRESS_EVENT = "AUDIO_PROGRESS_EVENT"
const val AUDIO_PROGRESS_SEC = "AUDIO_PROGRESS_SEC"
const val AUDIO_PROGRESS_BUFF_SEC = "AUDIO_PROGRESS_BUFF_SEC"
const val AUDIO_LENGTH_SEC = "AUDIO_LENGTH_SEC"
const val AUDIO_END_EVENT = "AUDIO_END_EVENT"
const val AUDIO_DESTROY_EVENT = "AUDIO_DESTROY_EVENT"

const val AUTOPLAY_AUDIO = "AUTOPLAY_AUDIO"
const val AUDIO_ERROR = "AUDIO_ERROR"
const val AUDIO_ERROR_MSG = "AUDIO_ERROR_MSG"

const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
const val CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
