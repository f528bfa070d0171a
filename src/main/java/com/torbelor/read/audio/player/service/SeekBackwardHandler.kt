/*
 * Moves 15 seconds back from the current position and clamps the result between zero and the total
 * length. It then seeks to that point in milliseconds.
 */
package com.torbelor.read.audio.player.service

import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.audio.utils.AudioUtils
import kotlin.math.max
import kotlin.math.min

internal class SeekBackwardHandler(private val service: AudioPlayerService) :
    (AudioProvider.AudioData) -> Unit {

    override operator fun invoke(audioData: AudioProvider.AudioData) {
        val position = AudioUtils.msToSeconds(service.exoPlayerManager.position) - 15
        // Example: at 10 s, 10 − 15 = −5, which clamps to 0.
        val constrainedPosition = max(0, min(position, audioData.totalAudioLength))
        service.seekTo(AudioUtils.secToMs(constrainedPosition.toLong()))
    }

}
