/*
 * Blocks or restores touch scrolling with a touch listener that consumes every event.
 */
package com.torbelor.read.ui.extension

import androidx.core.widget.NestedScrollView

fun NestedScrollView.lockScroll() {
    setOnTouchListener { _, _ -> true }
}

fun NestedScrollView.unlockScroll() {
    setOnTouchListener(null)
}
