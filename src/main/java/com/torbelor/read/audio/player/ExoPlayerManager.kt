/*
 * Plays audiobook audio through a local ExoPlayer or, when a Cast session exists, a CastPlayer,
 * with all transport calls going to whichever one is current. startPlayer must run first. It
 * stores the MediaSessionConnector and picks the initial player. Switching between players reads
 * the position from the player being left, reloads the AudioProvider's media into the new one,
 * moves the media session over and stops the old player. Local media is loaded as a MediaSource.
 * Cast media is built into a MediaQueueItem carrying publication metadata and content headers.
 * State changes and errors from both players arrive in the same listener and go out through
 * ExoPlayerManagerCallback.
 */
package com.torbelor.read.audio.player

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import com.torbelor.read.audio.player.cast.CastMediaConverter
import com.torbelor.read.audio.player.model.AudioPosition
import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.audio.player.provider.AudioProvider.AudioData
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.publication.model.Publication
import org.json.JSONObject

/**
 * ctx is used right away for the ExoPlayer and is also captured by the lazy builder that obtains
 * the CastContext.
 */
class ExoPlayerManager(
    ctx: Context,
    castSessionAvailabilityListener: SessionAvailabilityListener,
    private val exoPlayerCallback: ExoPlayerManagerCallback
) : Player.Listener {

    /**
     * onSwitchToCast gets false while cast media is being loaded and true once the cast player
     * reports STATE_READY.
     */
    interface ExoPlayerManagerCallback {
        fun onSwitchToCast(updatePlaybackProgress: Boolean)
        fun onReadyPaused()
        fun onPossiblePlaybackEndedInCast()
        fun onEnd()
        fun onError(exception: PlaybackException)
    }

    /**
     * Buffers at least 50,000 ms and at most MAX_BUFFER (300,000 ms) ahead. The thresholds for
     * starting and for resuming after a rebuffer keep the library defaults.
     */
    private val loadControl: DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                50000,
                MAX_BUFFER,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .build()
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(ctx).setLoadControl(loadControl).build()

    internal val castPlayerConverter = CastMediaConverter()
    /**
     * Built on first access. If obtaining the CastContext throws, the failure is logged and null
     * is cached, so later accesses do not try again.
     */
    private val castPlayer: CastPlayer? by lazy {
        try {
            CastPlayer(
                CastContext.getSharedInstance(ctx),
                castPlayerConverter
            ).apply {
                setSessionAvailabilityListener(castSessionAvailabilityListener)
                addListener(this@ExoPlayerManager)
            }
        } catch (e: Exception) {
            Log.i(TAG_EXO_PLAYER_MANAGER, "Cast is not available on this device. Exception thrown when attempting to obtain CastContext. ${e.message}")
            null
        }
    }

    /**
     * Assigned in switchToPlayer. Reading position, setting speed or calling any transport method
     * before startPlayer throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPlayer: Player
    private lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Only the rate changes and pitch stays at 1. The value is applied to whichever player is
     * current when it is assigned.
     */
    var speed = 1f
        set(value) {
            field = value
            currentPlayer.playbackParameters = PlaybackParameters(value, 1f)
        }

    init {
        // Uses the speech content type, and true makes ExoPlayer manage audio focus itself. Only
        // the local player gets these attributes.
        exoPlayer.setAudioAttributes(AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .setUsage(C.USAGE_MEDIA)
            .build(), true)
        exoPlayer.addListener(this)
    }

    val position: Long
        get() = currentPlayer.currentPosition

    val index: Int
        get() = currentPlayer.currentWindowIndex

    val buffer: Long
        get() = currentPlayer.bufferedPosition

    /**
     * Gives the runtime class string, such as "class
     * com.google.android.exoplayer2.ext.cast.CastPlayer", so callers can tell which player is
     * active.
     */
    val playerIdentity: String
        get() = currentPlayer.javaClass.toString()


    fun pause() {
        currentPlayer.playWhenReady = false
    }

    fun play() {
        currentPlayer.playWhenReady = true
    }

    /**
     * The local player seeks back to window 0 at 0 ms within its already prepared source. The cast
     * player instead has its queue item reloaded at position.
     */
    fun replay(audioData: AudioData, position: AudioPosition, autoPlay: Boolean) {
        currentPlayer.playWhenReady = autoPlay
        if (currentPlayer == exoPlayer) {
            currentPlayer.seekTo(0, 0)
        } else {
            loadCastMediaInfo(audioData, position)
        }
    }

    /**
     * Stopping and clearing first drops the old queue before either player is given new media.
     */
    fun loadMedia(audioData: AudioData, position: AudioPosition, autoPlay: Boolean) {
        currentPlayer.playWhenReady = autoPlay
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
        if (currentPlayer == exoPlayer) {
            loadMediaSource(audioData.mediaSource, position, AudioPreference.getSpeed(""), autoPlay)
        } else {
            loadCastMediaInfo(audioData, position)
        }
    }

    fun release() {
        exoPlayer.removeListener(this)
        exoPlayer.stop()
        exoPlayer.release()
        castPlayer?.removeListener(this)
        castPlayer?.stop()
        castPlayer?.release()
    }

    fun playPause() {
        // This toggles on playWhenReady, not isPlaying, so a tap while buffering with playback
        // requested pauses.
        currentPlayer.playWhenReady = !currentPlayer.playWhenReady
    }

    fun stop() {
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
    }

    fun isPlaying(): Boolean {
        return currentPlayer.isPlaying
    }

    /**
     * A chapter outside the loaded timeline makes the player throw. The exception is logged and
     * the seek is dropped.
     */
    fun seekTo(seek: AudioPosition) {
        try {
            currentPlayer.seekTo(seek.chapter, seek.milliseconds)
        } catch (e: Exception) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java).error(e)
        }
    }

    fun startPlayer(mediaSessionConnector: MediaSessionConnector, audioProvider: AudioProvider, speed: Float, autoPlay: Boolean) {
        this.mediaSessionConnector = mediaSessionConnector
        // Cast is chosen only when a cast session already exists at startup.
        val defaultPlayer: Player = if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else exoPlayer
        // With no previous player, switchToPlayer loads no media. It only selects the player and
        // binds the media session.
        switchToPlayer(null, defaultPlayer, audioProvider, audioProvider.initialProgress, speed, autoPlay)
    }

    fun switchToLocalPlayer(audioProvider: AudioProvider) {
        // position and isPlaying() are evaluated as arguments before currentPlayer is reassigned,
        // so they describe the player being left.
        switchToPlayer(currentPlayer, exoPlayer, audioProvider, audioProvider.buildSeekPosition(position), AudioPreference.getSpeed(""), isPlaying())
    }

    fun switchToCastPlayer(audioProvider: AudioProvider) {
        switchToPlayer(currentPlayer, castPlayer!!, audioProvider, audioProvider.buildSeekPosition(position), AudioPreference.getSpeed(""), isPlaying())
    }

    private fun switchToPlayer(
        previousPlayer: Player?,
        newPlayer: Player,
        audioProvider: AudioProvider,
        audioPosition: AudioPosition,
        speed: Float,
        autoPlay: Boolean
    ) {
        if (previousPlayer == newPlayer) {
            return  // No need to transfer any state.
        }
        // This must be assigned before loadMedia, because loadMedia acts on currentPlayer.
        currentPlayer = newPlayer
        if (previousPlayer != null) {
            val playbackState = previousPlayer.playbackState
            if (audioProvider.audioData == null) {
                currentPlayer.stop()
                currentPlayer.clearMediaItems()
            } else if (playbackState != Player.STATE_ENDED) {
                loadMedia(audioProvider.audioData!!, audioPosition, autoPlay)
            }
        }
        // The media session follows the new player. The previous player is stopped last, after its
        // state was read above.
        mediaSessionConnector.setPlayer(newPlayer)
        previousPlayer?.stop()
    }

    private fun loadMediaSource(mediaSource: MediaSource, position: AudioPosition, speed: Float, autoPlay: Boolean) {
        this.speed = speed
        // Playback is held off while the source is set, prepared and seeked. Afterwards
        // playWhenReady takes the requested value.
        exoPlayer.playWhenReady = false
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        // chapter is the window index and milliseconds is the offset within that window.
        exoPlayer.seekTo(position.chapter, position.milliseconds)
        exoPlayer.playWhenReady = autoPlay
    }

    private fun loadCastMediaInfo(audioData: AudioData, position: AudioPosition) {
        // The flag is false so progress is not updated yet. The true call arrives from
        // onPlayerStateChanged on STATE_READY.
        exoPlayerCallback.onSwitchToCast(updatePlaybackProgress = false)
        val mediaQueueItem = getMediaQueueItem(audioData)
        castPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        // The queue item passes through the same converter the CastPlayer was built with. Playback
        // starts at window chapter, offset milliseconds.
        castPlayer?.setMediaItems(mutableListOf(castPlayerConverter.toMediaItem(mediaQueueItem)), position.chapter, position.milliseconds)
    }

    private fun getMediaQueueItem(audioData: AudioData): MediaQueueItem {
        val castMediaMetadata = getCastMediaMetadata(audioData.publication)

        // The receiver is given the HLS stream URL, with the content headers attached as JSON
        // custom data.
        val mediaInfo: MediaInfo = MediaInfo.Builder(audioData.hlsStreamUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("audio/mpeg")
            .setCustomData(JSONObject(getCastCustomHeaders()))
            .setStreamDuration(audioData.techInfo.totalLength / 1000)
            .setMetadata(castMediaMetadata)
            .build()

        return MediaQueueItem.Builder(mediaInfo).build()
    }

    private fun getCastMediaMetadata(publication: Publication): MediaMetadata {
        // The publication's title and primary contributor fill title, artist and album artist, and
        // its image URL becomes the artwork.
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, publication.title)
        movieMetadata.putString(MediaMetadata.KEY_ARTIST, publication.primaryContributor)
        movieMetadata.addImage(WebImage(Uri.parse(publication.imageUrl)))
        movieMetadata.addImage(WebImage(Uri.parse(publication.imageUrl)))
        movieMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, publication.primaryContributor)
        return movieMetadata
    }

    private fun getCastCustomHeaders(): Map<String, String> {   // Content headers passed to the cast receiver as custom data
        val headers = mutableMapOf<String, String>()
        RequestHelper.buildContentNetHeaders().forEach {
            // For example, Content-Type becomes ContentType. If two names are equal after
            // stripping, the value seen last wins.
            headers.put(it.key.replace("-", ""), it.value)  // Dashes are stripped from the header names
        }
        return headers.toMap()
    }

    /**
     * Both players report here. IDLE and the cast-switch notice go out only while cast is current.
     * READY (even with playback running) and ENDED go out from either player. BUFFERING is
     * ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                if (currentPlayer == castPlayer) {
                    exoPlayerCallback.onPossiblePlaybackEndedInCast()
                }
            }
            Player.STATE_READY -> {
                exoPlayerCallback.onReadyPaused()
                if (currentPlayer == castPlayer) {
                    exoPlayerCallback.onSwitchToCast(updatePlaybackProgress = true)
                }
            }
            Player.STATE_ENDED -> exoPlayerCallback.onEnd()
        }
    }

    /**
     * Errors from either player are forwarded unchanged.
     */
    override fun onPlayerError(error: PlaybackException) {
        exoPlayerCallback.onError(error)
    }
}
