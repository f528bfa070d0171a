/*
 * Holds the click debounce window, in milliseconds, for SingleClickListener.
 */
@file:JvmName("SingleClickListenerKt")

package com.torbelor.read.ui.utils

const val CLICK_DELAY_TIME = 1_000L
