/*
 * Steps through NarratorSpeed constants in declaration order and checks for the SPEED_05X and
 * SPEED_2x ends. Stepping is clamped, so previous on the first constant and next on the last
 * return the receiver unchanged.
 */
package com.torbelor.read.audio.extension

import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed

fun NarratorSpeed.getPreviousSpeed(): NarratorSpeed {
    val previousPosition = ordinal - 1

    return NarratorSpeed.values()[if (previousPosition < 0) {
        ordinal
    } else {
        previousPosition
    }]
}

fun NarratorSpeed.getNextSpeed() =
    (ordinal + 1).let { nextPosition ->
        NarratorSpeed.values()[if (nextPosition > NarratorSpeed.values().size - 1) {
            ordinal
        } else {
            nextPosition
        }]
    }

fun NarratorSpeed.isMinimumSet() = this == NarratorSpeed.SPEED_05X

fun NarratorSpeed.isMaximumSet() = this == NarratorSpeed.SPEED_2x
