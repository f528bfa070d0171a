/*
 * Moves a ConstraintLayout guideline to a fraction of its parent; reassigning layoutParams makes
 * it re-layout.
 */
package com.torbelor.read.ui.extension

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

fun Guideline.setPercentage(amount: Float) {
    val lp = this.layoutParams as ConstraintLayout.LayoutParams
    lp.guidePercent = amount
    this.layoutParams = lp
}
