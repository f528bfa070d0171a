/*
 * Rounds Floats through string formatting.
 */
package com.torbelor.read.ui.extension

import java.util.Locale

const val DEFAULT_DECIMAL_COUNT: Int = 1
const val PROGRESS_DECIMAL_COUNT: Int = 2
fun Float.roundTo(decimalCount: Int = DEFAULT_DECIMAL_COUNT): Float {
    // ENGLISH locale keeps a dot so toFloat parses it; 3.14159f rounds to 3.1f.
    return "%.${decimalCount}f".format(Locale.ENGLISH, this).toFloat()
}
