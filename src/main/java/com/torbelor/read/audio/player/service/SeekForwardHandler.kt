/*
 * Moves 15 seconds forward, caps the result at the total length, and seeks to that point in
 * milliseconds.
 */
package com.torbelor.read.audio.player.service

import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.audio.utils.AudioUtils
import kotlin.math.min

internal class SeekForwardHandler(private val service: AudioPlayerService) :
    (AudioProvider.AudioData) -> Unit {

    override operator fun invoke(audioData: AudioProvider.AudioData) {
        val position = AudioUtils.msToSeconds(service.exoPlayerManager.position) + 15
        // Example: at 590 s of a 600 s track, 605 is capped to 600.
        val constrainedPosition = min(position, audioData.totalAudioLength)
        service.seekTo(AudioUtils.secToMs(constrainedPosition.toLong()))
    }

}
