package com.torbelor.read.ui.extension

import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

/**
 * An out-of-range value resets to valueFrom rather than clamping to the nearest end.
 */
fun Slider.setWithCheck(value: Int) {
    if (value <= this.valueTo.toInt() && this.valueFrom.toInt() <= value) {
        this.value = value.toFloat()
    } else {
        this.value = this.valueFrom
    }
}

fun Slider.setWithCheck(value: Float) {
    if (value <= this.valueTo && this.valueFrom <= value) {
        this.value = value
    } else {
        this.value = this.valueFrom
    }
}

/**
 * Does nothing when one step would pass valueTo. The new value is rounded to hundredths before setting, so a step
 * of 0.2 from 1.4 gives exactly 1.6.
 */
fun Slider.nextValue() {
    val nextPage = ((this.value + this.stepSize) * 100).roundToInt() / 100f
    if (nextPage <= this.valueTo) {
        this.setWithCheck(nextPage)
    }
}

fun Slider.prevValue() {
    val nextPage = ((this.value - this.stepSize) * 100).roundToInt() / 100f
    if (nextPage >= this.valueFrom) {
        this.setWithCheck(nextPage)
    }
}
