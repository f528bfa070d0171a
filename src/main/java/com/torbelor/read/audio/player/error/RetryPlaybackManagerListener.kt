/*
 * Callbacks through which the retry manager drives playback recovery and error reporting.
 */
package com.torbelor.read.audio.player.error

interface RetryPlaybackManagerListener {

    fun retryHlsSourcePlayback()

    fun switchToConcatPlayback()

    fun prepareErrorMessage(exception: Throwable)
}
