/*
 * Declares the controls for audio playback: loading an item by uuid, then play, pause, seek, speed
 * and replay commands, a sleep timer, and switching an item between offline and online. State goes
 * out to observers through the MutableLiveData fields rather than return values.
 */
package com.torbelor.read.core.services.api

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

interface AudioControlsApi {
    fun stop()

    fun isCurrent(
        uuid: String,
    ): Boolean

    fun load(
        uuid: String?,
        autoPlay: Boolean,
    )

    fun seekTo(
        seconds: Int,
    )

    /**
     * The distance and the direction are passed as separate arguments, not as one signed value.
     */
    fun seekBy(
        seconds: Int,
        isForward: Boolean,
    )

    fun play()

    fun pause()

    fun playPause()

    fun fastForward()

    fun rewind()

    fun replay(
        autoPlay: Boolean,
    )

    fun setSpeed(
        speed: Float,
    )

    val playbackState: MutableLiveData<PlaybackStateCompat>
    val mediaMetadata: MutableLiveData<MediaMetadataCompat>
    val progress: MutableLiveData<AudioProgress>
    val errorMsg: MutableLiveData<String>
    val ended: MutableLiveData<Boolean>
    val timerEnded: MutableLiveData<Unit>
    val timerState: MutableLiveData<TimerState>
    val timeLeft: MutableLiveData<Int>
    fun startSleepTimer()
    fun stopSleepTimer()
    fun addAdditionalSleepTime()

    fun switchOffline(
        uuid: String,
    )

    fun switchOnline(
        uuid: String,
    )

    /**
     * Holds the playback position, the buffered position and the total length. isInResetState is
     * true whenever length is 0, whatever seconds and buffSeconds hold.
     */
    data class AudioProgress(
        val seconds: Int,
        val buffSeconds: Int,
        val length: Int,
    ) {
        fun isInResetState() = length == 0
    }

    enum class TimerState {
        Active,
        Suspended,
        Stopped,
        Paused,
    }
}
