/*
 * Reloads the given audio data into the player. The start position is the seek position that the
 * provider derives from the player's current position. Progress is then updated with true.
 */
package com.torbelor.read.audio.player.service

import com.torbelor.read.audio.player.provider.AudioProvider

private class ConcatPlaybackLoader(private val service: AudioPlayerService) :
    (AudioProvider.AudioData) -> Unit {

    override operator fun invoke(audioData: AudioProvider.AudioData) {
        service.exoPlayerManager.loadMedia(
            audioData,
            service.audioProvider.buildSeekPosition(
                service.exoPlayerManager.position
            ),
            true
        )
        service.updateProgress(true)
    }

}
