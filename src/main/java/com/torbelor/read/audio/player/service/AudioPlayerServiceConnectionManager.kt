/*
 * Connects the app to AudioPlayerService through a MediaBrowserCompat and exposes playback through
 * AudioControlsApi. A call to load connects on demand, waits on isConnected for onConnected to
 * build the MediaControllerCompat, then asks the session to play a media id. Other controls go out
 * as transport controls or as named custom commands. Session callbacks flow back the other way,
 * posting state, metadata, timer, error and progress into the LiveData fields callers observe.
 * Until a connection exists the controller is null, so the command methods send nothing.
 */
package com.torbelor.read.audio.player.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi

import kotlin.math.max
import kotlin.math.min

class AudioPlayerServiceConnectionManager(val ctx: Context) : AudioControlsApi {

    /**
     * Assigned only in onConnected; null until the first connection succeeds.
     */
    private var mediaController: MediaControllerCompat? = null

    /**
     * The connection callbacks set this flag, and load listens on it to start media once it turns
     * true.
     */
    val isConnected = ObservableField(false)
    /**
     * Starts from placeholder values so observers never see null before the session reports
     * anything.
     */
    override val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    override val mediaMetadata = MutableLiveData(NOTHING_PLAYING)
    override val timeLeft = MutableLiveData<Int>()
    override val timerState = MutableLiveData<AudioControlsApi.TimerState>()
    override val timerEnded = MutableLiveData<Unit>()
    override val errorMsg = MutableLiveData<String>()
    override val ended = MutableLiveData(false)
    override val progress = MutableLiveData<AudioControlsApi.AudioProgress>()

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(ctx)
    private val mediaBrowser: MediaBrowserCompat by lazy {
        MediaBrowserCompat(
            ctx,
            ComponentName(ctx, AudioPlayerService::class.java),
            mediaBrowserConnectionCallback,
            null
        )
    }

    private val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    /**
     * A null uuid is ignored. When not connected, the listener is added before connect is called,
     * so the notification from onConnected reaches it; it starts the media and removes itself on
     * the first true value. When connected, the request is skipped if that id is already the
     * current metadata, so reloading the same item does not restart it.
     */
    override fun load(uuid: String?, autoPlay: Boolean) {
        uuid?.let {
            try {
                if (!mediaBrowser.isConnected) {
                    isConnected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                            if (isConnected.get() == true) {
                                startNewMedia(uuid, autoPlay)
                                isConnected.removeOnPropertyChangedCallback(this)
                            }
                        }
                    })
                    // connect can throw IllegalStateException while the browser is still
                    // connecting; the catch below logs it instead of rethrowing.
                    mediaBrowser.connect()
                } else if (!isCurrent(it)) startNewMedia(uuid, autoPlay)
            } catch (e: IllegalStateException) {
                AppServices.get(LoggingManagerApi::class.java).error("Media browser connect: ", e.localizedMessage)
            }
        }
    }

    /**
     * Resets ended, progress and error, then asks the session to play the id with the autoplay
     * choice under AUTOPLAY_AUDIO.
     */
    private fun startNewMedia(uuid: String, autoPlay: Boolean) {
        clearLiveData()
        transportControls?.playFromMediaId(uuid, Bundle().apply {
            putBoolean(AUTOPLAY_AUDIO, autoPlay)
        })
    }

    /**
     * postValue applies later on the main thread, so progress.value read right after this can
     * still hold the old value.
     */
    private fun clearLiveData() {
        ended.postValue(false)
        progress.postValue(AudioControlsApi.AudioProgress(0, 0, 0))
        errorMsg.postValue(null)
    }

    override fun pause() {
        transportControls?.pause()
    }

    override fun play() {
        transportControls?.play()
    }

    override fun playPause() {
        // Custom commands carry a fixed action string and no result receiver, so no reply comes
        // back.
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.PLAY_PAUSE_AUDIO", null, null)
    }

    /**
     * The ended flag is cleared here because the callback below only ever posts true to it.
     */
    override fun replay(autoPlay: Boolean) {
        ended.postValue(false)
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.REPLAY_AUDIO", Bundle().apply {
            putBoolean(AUTOPLAY_AUDIO, autoPlay)
        }, null)
    }

    override fun startSleepTimer() {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER", null, null)
    }

    override fun stopSleepTimer() {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER_STOP", null, null)
    }

    override fun addAdditionalSleepTime() {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.ADD_SLEEP_TIMER_TIME", null, null)
    }

    /**
     * The skip amount is decided by the session. The analytics event is logged even when no
     * controller exists.
     */
    override fun fastForward() {
        transportControls?.fastForward()
        AppServices.get(AnalyticsApi::class.java).app(Analytics.AppAction.PLAYER_FORWARDED_15S)
    }

    /**
     * Uses the last posted progress, clamped at zero: at 10 s it seeks to max(-5, 0) = 0. With no
     * progress yet nothing is sought, but the event is still logged.
     */
    override fun rewind() {
        progress.value?.let {
            seekTo(max(it.seconds - 15, 0))
        }
        AppServices.get(AnalyticsApi::class.java).app(Analytics.AppAction.PLAYER_REWIND_15S)
    }

    /**
     * Seconds go through AudioUtils.secToMs and travel as a Long under the "position" key.
     */
    override fun seekTo(seconds: Int) {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.SEEK_TO_AUDIO", Bundle().apply {
            putLong("position", AudioUtils.secToMs(seconds.toLong()))
        }, null)
    }

    /**
     * Clamps to the known range: at 50 s of a 60 s track, forward by 15 gives min(65, 60) = 60,
     * and back by 15 from 10 s gives 0. Does nothing until a progress event has arrived.
     */
    override fun seekBy(bySeconds: Int, isForward: Boolean) {
        progress.value?.let {
            if (isForward) seekTo(min(it.seconds + bySeconds, it.length))
            else seekTo(max(it.seconds - bySeconds, 0))
        }
    }

    /**
     * Does nothing when not connected. Otherwise the stop command is sent, the browser
     * disconnects, and the placeholder state and cleared values are posted.
     */
    override fun stop() {
        if (mediaBrowser.isConnected) {
            mediaController?.sendCommand("com.torbelor.read.audio.player.service.STOP_AUDIO", null, null)
            mediaBrowser.disconnect()
            playbackState.postValue(EMPTY_PLAYBACK_STATE)
            clearLiveData()
        }
    }

    override fun setSpeed(speed: Float) {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.SET_SPEED_AUDIO", Bundle().apply {
            putFloat("audio.play.speed.key", speed)
        }, null)
    }

    override fun switchOffline(uuid: String) {
        mediaController?.sendCommand("com.torbelor.read.audio.player.service.SWITCH_AUDIO_OFFLINE", Bundle().apply {
            putString("publication.data.uuid", uuid)
        }, null)
    }

    override fun switchOnline(uuid: String) {
        // A null flag counts as not connected.
        if (isConnected.get() ?: false) {
            mediaController?.sendCommand("com.torbelor.read.audio.player.service.SWITCH_AUDIO_ONLINE", Bundle().apply {
                putString("publication.data.uuid", uuid)
            }, null)
        }
    }

    /**
     * With no metadata value, the nullable equals returns false for any non-null uuid.
     */
    override fun isCurrent(uuid: String): Boolean =
        (mediaMetadata.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)).equals(uuid)

    inner class MediaBrowserConnectionCallback(val ctx: Context) :
        MediaBrowserCompat.ConnectionCallback() {
        // The controller and its callback are in place before the flag flips, so the listener from
        // load finds transportControls ready. Calling set alone notifies only on a change, so
        // notifyChange makes listeners run even when the flag was already true.
        override fun onConnected() {
            mediaController = MediaControllerCompat(ctx, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }

            isConnected.set(true)
            isConnected.notifyChange()
        }

        // Suspension and failure only clear the flag; the existing controller is left in place.
        override fun onConnectionSuspended() = isConnected.set(false)


        override fun onConnectionFailed() = isConnected.set(false)
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        /**
         * A null from the session falls back to the placeholders, which keeps these LiveData
         * values non-null.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) =
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) =
            mediaMetadata.postValue(metadata ?: NOTHING_PLAYING)

        /**
         * Routes session events into LiveData by name. Missing int extras read as 0 from
         * Bundle.getInt, and a progress event without extras is dropped. AUDIO_DESTROY_EVENT runs
         * stop, which disconnects only if still connected.
         */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            when (event) {
                "TIMER_EVENT" -> timeLeft.postValue(extras?.getInt("TIMER_EXTRA_SECONDS_LEFT"))
                "TIMER_EVENT_STATE" -> timerState.postValue(extras?.getSerializable("TIMER_EXTRA_STATE") as AudioControlsApi.TimerState)
                "TIMER_ENDED_EVENT" -> timerEnded.postValue(Unit)
                AUDIO_END_EVENT -> ended.postValue(true)
                AUDIO_ERROR -> errorMsg.postValue(extras?.getString(AUDIO_ERROR_MSG))
                AUDIO_PROGRESS_EVENT -> if (extras != null) {
                    progress.postValue(
                        AudioControlsApi.AudioProgress(
                            extras.getInt(AUDIO_PROGRESS_SEC),
                            extras.getInt(AUDIO_PROGRESS_BUFF_SEC),
                            extras.getInt(AUDIO_LENGTH_SEC)
                        ))
                }
                AUDIO_DESTROY_EVENT -> stop()
            }
        }

        /**
         * Zeroes progress and reuses the suspension handler to clear the flag. Like stop, it
         * disconnects only if the browser still reports a connection.
         */
        override fun onSessionDestroyed() {
            progress.postValue(AudioControlsApi.AudioProgress(0, 0, 0))
            mediaBrowserConnectionCallback.onConnectionSuspended()
            if (mediaBrowser.isConnected) mediaBrowser.disconnect()
        }
    }
}
