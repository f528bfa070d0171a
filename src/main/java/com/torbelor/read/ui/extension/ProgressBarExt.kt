/*
 * Snaps a ProgressBar to max, then after a delay animates it down to newProgress, reporting each
 * integer step to onStep before applying it.
 */
package com.torbelor.read.ui.extension

import android.widget.ProgressBar

fun ProgressBar.animateFomMaxProgress(
    newProgress: Int,
    delay: Long = DELAY_BEFORE_RUN,
    duration: Long = ANIMATION_TIME,
    onStep: (Int) -> Unit = {}
) {
    // Starting at max matches the first frame, where the fraction is 0, so the bar does not jump.
    progress = max
    animate()
        .setStartDelay(delay)
        .setDuration(duration)
        .setUpdateListener {
            // With max at 100, newProgress 40 and fraction 0.5 this gives 100 - 60 * 0.5 =
            // 70.
            val newProgressStep = (max - (max - newProgress) * it.animatedFraction).toInt()
            onStep(newProgressStep)
            progress = newProgressStep
        }
        .start()
}


private const val ANIMATION_TIME = 2400L
private const val DELAY_BEFORE_RUN = 400L
