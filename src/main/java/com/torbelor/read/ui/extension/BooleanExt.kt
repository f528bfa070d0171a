/*
 * Null-defaulting helpers: orFalse maps null to false, and orTrue maps null to true.
 */
package com.torbelor.read.ui.extension

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}
