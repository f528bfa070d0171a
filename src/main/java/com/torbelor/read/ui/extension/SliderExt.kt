package com.torbelor.read.ui.extension

import com.google.android.material.slider.Slider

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
 * Does nothing when one step would pass valueTo. The new value is truncated to Int before setting.
 */
fun Slider.nextValue() {
    val nextPage = this.value + this.stepSize
    if (nextPage <= this.valueTo) {
        this.setWithCheck(nextPage.toInt())
    }
}

fun Slider.prevValue() {
    val nextPage = this.value - this.stepSize
    if (nextPage >= this.valueFrom) {
        this.setWithCheck(nextPage.toInt())
    }
}
