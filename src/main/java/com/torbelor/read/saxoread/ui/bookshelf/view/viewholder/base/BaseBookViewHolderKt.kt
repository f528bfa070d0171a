/*
 * Scale and millisecond durations for the book tap and long-press animations.
 */
package com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base

internal const val BOOK_PULSE_DECREASE_SCALE = 0.95f

internal const val BOOK_PULSE_DURATION = 200L

internal const val WHITE_OVERLAY_DURATION = 80L
