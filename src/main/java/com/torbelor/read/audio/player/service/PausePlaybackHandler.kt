/*
 * A zero-argument function object that delegates to the service's pausePlayback.
 */
package com.torbelor.read.audio.player.service

private class PausePlaybackHandler(private val service: AudioPlayerService) : () -> Unit {

    override operator fun invoke() {
        service.pausePlayback()
    }

}
