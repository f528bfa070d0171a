/*
 * Runs when playback starts. It reports the start with the current position in seconds and the
 * total length, and resumes the timer for the publication's uuid. It then resets the retry logic
 * and starts the progress update job.
 */
package com.torbelor.read.audio.player.service

import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.audio.utils.AudioUtils

internal class PlaybackStartedHandler(private val service: AudioPlayerService) :
    (AudioProvider.AudioData) -> Unit {

    override operator fun invoke(audioData: AudioProvider.AudioData) {
        val position = AudioUtils.msToSeconds(service.exoPlayerManager.position)
        service.audioEvents
            .onPlaybackStarted(audioData.publication, position, audioData.totalAudioLength)
        service.sleepTimer.resumeTimer(audioData.publication.uuid)

        service.resetRetryLogic()
        service.runProgressUpdateJob()
    }

}
