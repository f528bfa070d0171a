/*
 * Handles newly loaded audio data. It reports the open event for its publication. For content that
 * is not a live stream, it switches to the local player and ends any cast session. It then loads
 * the media from the provider's initial progress and updates progress.
 */
package com.torbelor.read.audio.player.service

import android.os.Bundle

import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.ui.extension.orTrue

internal class LoadAudioDataHandler(
    private val service: AudioPlayerService,
    private val extras: Bundle?
) : (AudioProvider.AudioData) -> Unit {

    override operator fun invoke(audioData: AudioProvider.AudioData) {
        service.sendOpenEvent(audioData.publication)

        // Live-stream content keeps the current player and any cast session.
        if (!audioData.publication.isLiveStreamContent) {
            service.exoPlayerManager.switchToLocalPlayer(service.audioProvider)
            service.castContext?.sessionManager?.endCurrentSession(true)
        }
        // Bundle.getBoolean returns false for a missing key, so orTrue supplies the autoplay
        // default only when extras itself is null.
        service.exoPlayerManager.loadMedia(
            audioData, service.audioProvider.initialProgress, extras?.getBoolean("AUTOPLAY_AUDIO").orTrue()
        )
        service.updateProgress(true)
    }

}
