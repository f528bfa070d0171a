package com.torbelor.read.ui.extension

/**
 * Pads only values below 10, e.g. 7 gives "07" while 123 stays "123".
 */
val Int.formattedTime: String
    get() = if (this < 10) "0${this}" else "$this"

fun Int?.orZero() = this ?: 0

/**
 * Returns the ordinal abbreviation (like "1st" for 1, "2nd" for 2, "3rd" for 3, etc.) for the
 * receiver Int
 */
val Int.ordinalAbbreviation: String
    get() =
        when ((this % 100) / 10) {
            // A tens digit of 1 covers 11–13, so 112 gives "th", not "nd".
            1 -> "th"
            else -> when (this % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }

/**
 * `true` unless the receiver is exactly 1, e.g. to choose between "second" and "seconds"
 */
val Int.isPlural: Boolean
    get() = this != 1
