/*
 * Maps the fixed set of narrator playback speeds, from 0.5x to 2x in steps of 0.1, to their float
 * multipliers and display labels, and turns a saved float back into one of them, falling back to
 * normal speed.
 */
package com.torbelor.read.audio.ui.narratorspeed.model

/**
 * Labels use a comma as the decimal separator, so 1.5f shows as "1,5x".
 */
enum class NarratorSpeed(val value: Float, val displayValue: String) {
    SPEED_05X(0.5f, "0,5x"),
    SPEED_06X(0.6f, "0,6x"),
    SPEED_07X(0.7f, "0,7x"),
    SPEED_08X(0.8f, "0,8x"),
    SPEED_09X(0.9f, "0,9x"),
    SPEED_1x(1f, "1x"),
    SPEED_11x(1.1f, "1,1x"),
    SPEED_12x(1.2f, "1,2x"),
    SPEED_13x(1.3f, "1,3x"),
    SPEED_14x(1.4f, "1,4x"),
    SPEED_15x(1.5f, "1,5x"),
    SPEED_16x(1.6f, "1,6x"),
    SPEED_17x(1.7f, "1,7x"),
    SPEED_18x(1.8f, "1,8x"),
    SPEED_19x(1.9f, "1,9x"),
    SPEED_2x(2f, "2x");

    companion object {
        /**
         * Matches by exact float equality, checking each constant in order; any value not equal to
         * one of them, such as 1.25f, returns SPEED_1x.
         */
        fun getNarratorSpeed(savedSpeed: Float): NarratorSpeed {
            return when {
                SPEED_05X.value == savedSpeed -> SPEED_05X
                SPEED_06X.value == savedSpeed -> SPEED_06X
                SPEED_07X.value == savedSpeed -> SPEED_07X
                SPEED_08X.value == savedSpeed -> SPEED_08X
                SPEED_09X.value == savedSpeed -> SPEED_09X
                SPEED_1x.value == savedSpeed -> SPEED_1x
                SPEED_11x.value == savedSpeed -> SPEED_11x
                SPEED_12x.value == savedSpeed -> SPEED_12x
                SPEED_13x.value == savedSpeed -> SPEED_13x
                SPEED_14x.value == savedSpeed -> SPEED_14x
                SPEED_15x.value == savedSpeed -> SPEED_15x
                SPEED_16x.value == savedSpeed -> SPEED_16x
                SPEED_17x.value == savedSpeed -> SPEED_17x
                SPEED_18x.value == savedSpeed -> SPEED_18x
                SPEED_19x.value == savedSpeed -> SPEED_19x
                SPEED_2x.value == savedSpeed -> SPEED_2x
                else -> SPEED_1x
            }
        }
    }
}
