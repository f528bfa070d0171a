/*
 * Streams a sample audio URL through ExoPlayer and reports to a SamplePlayerEventsListener.
 * loadAndPlay sets a new media item only when the URL differs from the remembered one; otherwise
 * it just resumes. A player listener sends the duration once per loaded item, and on an error it
 * clears the remembered URL and stops. While playing, a main-thread handler reports the position
 * each second until playback and loading both end. pause and destroy cancel these reports, and
 * destroy must come last because it releases the player.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioAttributes

class SamplePlayer(val context: Context, val eventsListener: SamplePlayerEventsListener) :
    Player {
    /**
     * Cleared whenever a new item is set, so onPlayerReady fires once per item and not again on a
     * later STATE_READY after a seek or rebuffer.
     */
    private var isDurationSet = false

    private val loadControl: DefaultLoadControl =
        DefaultLoadControl.Builder().setBufferDurationsMs(
            50000,
            300000,
            2500,
            5000
        ).build()

    private val player: ExoPlayer = ExoPlayer.Builder(context).setLoadControl(loadControl).build().apply{
        setAudioAttributes(
            AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .setUsage(C.USAGE_MEDIA)
            .build(), true // handle audio focus automatically
        )
        addListener(object : com.google.android.exoplayer2.Player.Listener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
                    if (!isDurationSet) {
                        eventsListener.onPlayerReady(duration)
                        isDurationSet = true
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                eventsListener.onPlaybackError()
                // Forgetting the URL makes a retry with the same URL load it again instead of only
                // resuming the failed item.
                currentSampleUrl = ""
                stop()
            }
        })
    }

    private val handlerAudioProgress = Handler(Looper.getMainLooper())
    private var currentSampleUrl: String = ""

    override fun loadAndPlay(url: String) {
        if (currentSampleUrl != url) {
            isDurationSet = false
            currentSampleUrl = url
            player.apply {
                setMediaItem(MediaItem.fromUri(url))
                prepare()
            }
            play()
        }else{
            play()
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun play() {
        player.play()
        eventsListener.updateProgress(player.currentPosition)
        runUpdateProgressHandler()
    }

    override fun pause() {
        player.pause()
        handlerAudioProgress.removeCallbacksAndMessages(null)
    }

    override fun stop() {
        player.stop()
    }

    override fun reset() {
        isDurationSet = false
        currentSampleUrl = ""
        player.stop()
        player.clearMediaItems()
    }

    override fun destroy() {
        handlerAudioProgress.removeCallbacksAndMessages(null)
        reset()
        player.release()
    }

    private fun runUpdateProgressHandler() {
        // Each tick reports the position and then reschedules itself. For example, play at 0 ms
        // gives reports near 0, 1000 and 2000 ms until the player is neither playing nor loading.
        handlerAudioProgress.postDelayed({
                eventsListener.updateProgress(player.currentPosition)
                if (player.isPlaying || player.isLoading) {
                    runUpdateProgressHandler()
                }
        }, ONE_SECOND)
    }
}
