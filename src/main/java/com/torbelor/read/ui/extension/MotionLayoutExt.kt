/*
 * Sets MotionLayout transitions: one state reached through a self-transition, or a start/end pair
 * set only when it differs.
 */
package com.torbelor.read.ui.extension

import androidx.constraintlayout.motion.widget.MotionLayout

fun MotionLayout.setSingleScene(id: Int) {
    setTransition(id, id)
    transitionToEnd()
}

fun MotionLayout.setScene(start: Int, end: Int) {
    if (startState != start || endState != end) {
        setTransition(start, end)
    }
}
