/*
 * Fixed sleep timer choices, each a label and a number.
 */
package com.torbelor.read.audio.ui.sleeptimer.model

enum class AudioTimerPreset(
    val title: String,
    val value: Int
) {
    MINUTES_15("15m", 15),
    MINUTES_30("30m", 30),
    MINUTES_45("45m", 45),
    MINUTES_60("60m", 60);

    companion object {
        /**
         * Matches by value: 30 yields MINUTES_30, 20 yields null.
         */
        fun getPresetIfSelected(timeSelected: Int): AudioTimerPreset? {
            return values().firstOrNull { it.value == timeSelected }
        }
    }
}
