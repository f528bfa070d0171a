/*
 * Interval in milliseconds between progress reports of the sample player.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player

internal const val ONE_SECOND = 1000L
