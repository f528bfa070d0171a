/*
 * Prepares playback for a media id. If the id differs from the session's current id, or the
 * session has no state, it destroys the timer and pauses. It then loads the id, refreshes the
 * streaming cap status, cancels the retry job, resets the retry manager, and passes the loaded
 * data to LoadAudioDataHandler. Otherwise it only tells the transport controls to play.
 */
package com.torbelor.read.audio.player.service

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

internal class PrepareFromMediaIdAction(
    private val service: AudioPlayerService,
    private val mediaId: String,
    private val extras: Bundle?
) {

    suspend operator fun invoke() {
        val currentPublication = service.mediaController.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val isModifiedPublication = currentPublication != mediaId

        // A matching id still reloads when the state is STATE_NONE, because nothing has been
        // prepared yet.
        if (isModifiedPublication || service.mediaController.playbackState.state == PlaybackStateCompat.STATE_NONE) {
            service.sleepTimer.destroy()
            service.exoPlayerManager.pause()
            service.audioProvider.load(mediaId, service.mediaSessionConnector)
            service.audioStreamCapManager.refreshStreamingCapStatus()

            service.resetRetryJob?.cancel()
            service.retryPlaybackManager?.reset()

            service.withAudioData(LoadAudioDataHandler(service, extras))
        } else {
            service.mediaController.transportControls.play()
        }
    }

}
