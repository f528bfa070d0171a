package com.torbelor.read.audio.utils

import android.os.Handler
import android.os.Looper
import com.torbelor.read.core.services.api.AudioControlsApi.TimerState
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences

/**
 * The sleep timer of the player service. It counts down the minutes chosen for a book
 * (audio.sleeptimer.value.key<uuid>) while playback runs, reports each second left and every state
 * change, and calls [onFinished] when the time is up.
 */
class AudioSleepTimer(
    private val onTick: (Int) -> Unit,
    private val onStateChanged: (TimerState) -> Unit,
    private val onFinished: () -> Unit,
) {

    private val handler = Handler(Looper.getMainLooper())
    private var uuid: String? = null
    private var secondsLeft = 0
    private var state = TimerState.Stopped

    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            onTick(secondsLeft)
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000L)
            } else {
                setState(TimerState.Suspended)
                onFinished()
            }
        }
    }

    /**
     * Starts the timer anew with the book's chosen minutes; it counts only while playing.
     */
    fun startTimer(uuid: String, isPlaying: Boolean) {
        handler.removeCallbacks(tick)
        this.uuid = uuid
        secondsLeft = CorePreferences.getIntData(
            CoreConstants.AUDIO_SLEEP_TIMER_IN_MINUTES_KEY + uuid,
            CoreConstants.AUDIO_SLEEP_TIMER_DEFAULT_VALUE
        ) * 60
        onTick(secondsLeft)
        if (isPlaying) run() else setState(TimerState.Paused)
    }

    /**
     * Continues a paused timer of the same book when playback starts again.
     */
    fun resumeTimer(uuid: String) {
        if (state == TimerState.Paused && uuid == this.uuid) run()
    }

    fun pause() {
        if (state == TimerState.Active) {
            handler.removeCallbacks(tick)
            setState(TimerState.Paused)
        }
    }

    fun addTime() {
        if (state == TimerState.Active || state == TimerState.Paused) {
            secondsLeft += ADD_TIME_SECONDS
            onTick(secondsLeft)
        }
    }

    fun stop() {
        destroy()
        onStateChanged(TimerState.Stopped)
    }

    /**
     * Drops the timer without reporting it.
     */
    fun destroy() {
        handler.removeCallbacks(tick)
        secondsLeft = 0
        state = TimerState.Stopped
    }

    private fun run() {
        setState(TimerState.Active)
        handler.postDelayed(tick, 1000L)
    }

    private fun setState(newState: TimerState) {
        state = newState
        onStateChanged(newState)
    }

    private companion object {
        const val ADD_TIME_SECONDS = 5 * 60
    }
}
