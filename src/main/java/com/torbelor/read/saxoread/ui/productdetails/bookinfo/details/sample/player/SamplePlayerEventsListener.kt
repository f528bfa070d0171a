/*
 * Callbacks a sample player uses to report progress, duration and errors.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player

interface SamplePlayerEventsListener {
    fun updateProgress(progress: Long)
    fun onPlayerReady(duration: Long)
    fun onPlaybackError()
}
