/*
 * Named ConstraintSet helpers, each of which passes a fixed pair of sides to one private add
 * function. That function connects the start view's side to the end view's side, with or without a
 * margin.
 */
package com.torbelor.read.ui.extension

import androidx.constraintlayout.widget.ConstraintSet

/**
 * direction holds the side on startId first and the side on endId second. Any array whose size is
 * not 2 throws.
 */
private fun ConstraintSet.add(
    direction: Array<Int>,
    startId: Int,
    endId: Int,
    margin: Int? = null,
) {
    if (direction.size != 2)
        throw Exception("Incorrect size of direction in ConstraintSetExt.ConstraintSet.add")
    // A null margin uses the connect overload without a margin argument.
    return margin?.let {
        connect(startId, direction[0], endId, direction[1], it)
    } ?: connect(startId, direction[0], endId, direction[1])
}

fun ConstraintSet.addTopToTop(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    add(arrayOf(ConstraintSet.TOP, ConstraintSet.TOP), startId, endId, margin)
}

fun ConstraintSet.addBottomToBottom(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    add(arrayOf(ConstraintSet.BOTTOM, ConstraintSet.BOTTOM), startId, endId, margin)
}

fun ConstraintSet.addTopToBottom(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    // For example, addTopToBottom(a, b, 8) connects view a's top to view b's bottom with a margin
    // of 8.
    add(arrayOf(ConstraintSet.TOP, ConstraintSet.BOTTOM), startId, endId, margin)
}

fun ConstraintSet.addBottomToTop(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    add(arrayOf(ConstraintSet.BOTTOM, ConstraintSet.TOP), startId, endId, margin)
}

fun ConstraintSet.addLeftToLeft(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    // The left and right variants use the absolute LEFT and RIGHT sides, not START and END.
    add(arrayOf(ConstraintSet.LEFT, ConstraintSet.LEFT), startId, endId, margin)
}

fun ConstraintSet.addRightToRight(
    startId: Int,
    endId: Int,
    margin: Int? = null
) {
    add(arrayOf(ConstraintSet.RIGHT, ConstraintSet.RIGHT), startId, endId, margin)
}
