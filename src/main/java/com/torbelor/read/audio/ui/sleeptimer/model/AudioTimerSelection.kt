/*
 * Pairs an optional timer preset with a custom time value.
 */
package com.torbelor.read.audio.ui.sleeptimer.model

data class AudioTimerSelection(
    val timerPreset: AudioTimerPreset?,
    val customTime: Int
)
