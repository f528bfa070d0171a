/*
 * Gives a ConstraintLayout equal left and right margins from a dimension resource and keeps its
 * top and bottom margins. The layout's params must be ConstraintLayout.LayoutParams or the cast
 * throws, and the dimension is truncated, so 16.7px becomes 16.
 */
package com.torbelor.read.ui.extension

import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.addHorizontalMargin(@DimenRes marginRes: Int) {
    val distance = context.resources.getDimension(marginRes).toInt()
    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
    layoutParams.setMargins(
        distance,
        layoutParams.topMargin,
        distance,
        layoutParams.bottomMargin
    )
    setLayoutParams(layoutParams);
}
