/*
 * Runs audio playback as a media browser service. onCreate builds a media session, attaches it to
 * the player through a MediaSessionConnector with a custom preparer, and starts the player held by
 * ExoPlayerManager. Client commands come in through the preparer's onCommand, custom actions and
 * start intents. They load, seek or reload the media held by AudioProvider. Results go back to
 * clients as named session events carrying Bundles. A controller callback on the service's own
 * session drives analytics, the sleep timer, the progress loop and the notification, and moves the
 * service into and out of the foreground. The service is also the listener given to the HLS retry
 * manager. All coroutines run on the main dispatcher in one scope, whose job is cancelled in
 * onDestroy.
 */
package com.torbelor.read.audio.player.service

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.torbelor.read.audio.R
import com.torbelor.read.audio.manager.AudioStreamingCapManager
import com.torbelor.read.audio.notification.AudioNotificationBuilder
import com.torbelor.read.audio.player.ExoPlayerManager
import com.torbelor.read.audio.player.PackageValidator
import com.torbelor.read.audio.player.error.RetryHlsPlaybackManager
import com.torbelor.read.audio.player.error.RetryPlaybackManagerListener
import com.torbelor.read.audio.player.provider.AbstractPlaybackPreparer
import com.torbelor.read.audio.player.provider.AudioProvider
import com.torbelor.read.audio.player.subscribers.AudioEventsReporter
import com.torbelor.read.audio.utils.AudioPreference
import com.torbelor.read.audio.utils.AudioSleepTimer
import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.getPendingIntentActivity
import com.torbelor.read.ui.extension.orFalse


import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioPlayerService : MediaBrowserServiceCompat(), RetryPlaybackManagerListener {

  /**
   * Fully qualified class name, used both as the log tag and as the media session tag.
   */
  private val logTag by lazy { AudioPlayerService::class.java.name }
  /**
   * Parent job of serviceScope. Cancelling it in onDestroy cancels every coroutine this service
   * launched.
   */
  private val serviceJob = Job()
  /**
   * Logs uncaught exceptions from coroutines launched in serviceScope instead of passing them to
   * the thread's default handler.
   */
  private val handler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Log.e(logTag, "Audio coroutine failed", throwable)
  }
  /**
   * Main dispatcher, so session, player and notification calls made from these coroutines run on
   * the main thread.
   */
  private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob + handler)

  internal val audioProvider = AudioProvider(this, BaseApiRepositoryImpl())
  internal val audioEvents = AudioEventsReporter()
  /**
   * Runs when the cap manager ends playback. It pauses the player, then stopAudio reports the
   * stop, stops the transport controls and stops the service.
   */
  internal val audioStreamCapManager = AudioStreamingCapManager(this) {
    exoPlayerManager.pause()
    stopAudio()
  }

  private val audioNotificationBuilder by lazy {
    AudioNotificationBuilder(this)
  }

  /**
   * Created in onCreate. The safe calls make handlePlaybackError and resetRetryLogic do nothing
   * while it is null.
   */
  internal var retryPlaybackManager: RetryHlsPlaybackManager? = null

  /**
   * The periodic progress loop. It is cancelled on pause, stop, error, seek and destroy, and when
   * a cast switch asks for no progress updates.
   */
  private var updateJob: Job? = null

  /**
   * Set once startForeground has been called, so onNotificationCreated enters and leaves the
   * foreground only on real transitions.
   */
  private var isForegroundService = false

  /**
   * Stays null when CastContext cannot be obtained; every use goes through safe calls.
   */
  internal var castContext: CastContext? = null

  /**
   * Ticks and state changes are forwarded to clients as session events. On expiry, pausePlayback
   * pauses the player.
   */
  internal val sleepTimer by lazy {
    AudioSleepTimer({ onTimerTick(it) }, { onTimerStateChanged(it) }) { pausePlayback() }
  }

  /**
   * These lateinit fields are assigned in onCreate; reading them before that throws.
   */
  private lateinit var mediaSession: MediaSessionCompat
  internal lateinit var mediaController: MediaControllerCompat

  private lateinit var packageValidator: PackageValidator
  private lateinit var stateBuilder: PlaybackStateCompat.Builder

  private val notificationManager: NotificationManagerCompat by lazy {
    NotificationManagerCompat.from(this)
  }

  /**
   * Built lazily and first touched in onCreate by startPlayer. Its listeners route cast
   * availability and player events back into this service.
   */
  internal val exoPlayerManager: ExoPlayerManager by lazy {
    ExoPlayerManager(
      this,
      CastSessionAvailabilityListener(),
      ExoPlayerManagerCallbackListener()
    )
  }

  private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
  internal lateinit var mediaSessionConnector: MediaSessionConnector

  /**
   * Pending delayed reset of the retry manager. handlePlaybackError cancels it when a new player
   * exception arrives, so the reset does not run after that error.
   */
  internal var resetRetryJob: Job? = null

  /**
   * Triggered on service created and should be used only once.
   */
  override fun onCreate() {
    super.onCreate()

    // On devices without cast support, this leaves castContext null instead of failing creation.
    initCastContext()

    // The streaming cap refresh runs asynchronously; onCreate does not wait for it.
    serviceScope.launch {
      audioStreamCapManager.refreshStreamingCapStatus()
    }

    // Tapping the session opens the app's launch activity. Both values stay null when the package
    // has no launch intent.
    val sessionIntent = packageManager?.getLaunchIntentForPackage(packageName)
    val sessionActivityPendingIntent =
      sessionIntent?.let { getPendingIntentActivity(this, 0, it, 0) }

    // This initial state advertises play, play/pause, rewind and fast forward, plus a rewind
    // custom action whose id matches the one handled in onStartCommand.
    stateBuilder = PlaybackStateCompat.Builder()
      .addCustomAction(
        "com.torbelor.read.audio.player.service.REWIND_AUDIO",
        "Rewind",
        R.drawable.ic_replay_15
      )
      .setActions(
        PlaybackStateCompat.ACTION_PLAY
          or PlaybackStateCompat.ACTION_PLAY_PAUSE
          or PlaybackStateCompat.ACTION_REWIND
          or PlaybackStateCompat.ACTION_FAST_FORWARD
      )

    mediaSession = MediaSessionCompat(this, logTag).apply {
      setSessionActivity((sessionActivityPendingIntent))
      isActive = true
      // These flags let the session receive media buttons and transport controls. The session is
      // active before its token is published.
      setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
      setPlaybackState(stateBuilder.build())
    }

    // Publishing the token lets connected media browser clients build their own controllers for
    // this session.
    sessionToken = mediaSession.sessionToken

    // The service controls its own session through this controller. Its callback reacts to every
    // state and metadata change.
    mediaController = MediaControllerCompat(this, mediaSession).apply {
      registerCallback(MediaControllerCallback())
    }

    mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
      setPlaybackPreparer(SaxoPlaybackPreparer())
      // On API 33 and above, rewind and forward are also registered as connector custom action
      // providers.
      if (Build.VERSION.SDK_INT >= 33) {
        setCustomActionProviders(*getCustomActionButtons())
      }
    }

    retryPlaybackManager = RetryHlsPlaybackManager(this)

    // The player is started before any media is chosen. Media is loaded later by the preparer, the
    // retry hooks or the online/offline switch.
    exoPlayerManager.startPlayer(mediaSessionConnector, audioProvider, AudioPreference.getSpeed(""), false)

    // Registered only while playing or buffering, and unregistered otherwise, in
    // onNotificationCreated.
    becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)

    // The XML allow-list decides in onGetRoot which callers get the browsable root.
    packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)
  }

  /**
   * Reloads the current audio at the player's current position, mapped through buildSeekPosition,
   * and always autoplays. It expects audioData to be loaded. runProgressUpdateJob restarts the
   * progress loop only if none is active.
   */
  override fun retryHlsSourcePlayback() {
    val audio = audioProvider.audioData!!
    exoPlayerManager.loadMedia(
      audioData = audio,
      position = audioProvider.buildSeekPosition(exoPlayerManager.position),
      autoPlay = true
    )
    runProgressUpdateJob()
  }

  /**
   * First rebuilds the provider's source as a concatenating one, then reloads at the same position
   * and keeps the current play/pause state. If no audio is loaded, nothing is reloaded, but the
   * progress loop still starts.
   */
  override fun switchToConcatPlayback() {
    serviceScope.launch {
      audioProvider.switchToConcatenatingMediaSource(mediaSessionConnector)
      withAudioData {
        exoPlayerManager.loadMedia(
          audioData = it,
          position = audioProvider.buildSeekPosition(exoPlayerManager.position),
          autoPlay = exoPlayerManager.isPlaying()
        )
      }
      runProgressUpdateJob()
    }
  }

  /**
   * Starts from the generic playback message and refines it by ExoPlaybackException type. For
   * example, a TYPE_SOURCE error gives the bad-data text while the network is up and the network
   * text when it is down. Throwables that are not ExoPlaybackException keep the generic text.
   */
  override fun prepareErrorMessage(
    exception: Throwable
  ) {
    var errorMsg = getString(R.string.audio_book_playback_error_message)

    if (exception is ExoPlaybackException) {
      val type = exception.type
      errorMsg = when (type) {
        ExoPlaybackException.TYPE_SOURCE -> {
          // this doesn't tell us anything about the real error in case of successful network connection
          // therefore checking network connectivity before network error screen
          if (isNetworkConnected()) getString(R.string.playback_bad_data_error) else getString(R.string.playback_network_error)
        }
        ExoPlaybackException.TYPE_RENDERER -> {
          "${exception.rendererException.message} | ${getString(R.string.audio_book_playback_error_message)}"
        }
        ExoPlaybackException.TYPE_UNEXPECTED -> {
          // keeps the generic error message
          errorMsg
        }
        ExoPlaybackException.TYPE_REMOTE -> {
          "${exception.message} |  ${getString(R.string.playback_server_error)}"
        }
        else -> errorMsg
      }
    }

    // showError is not called directly; it is passed as the callback of the cap manager's forced
    // sync.
    audioStreamCapManager.forceSyncOnError {
      showError(exception, errorMsg)
    }

  }

  /**
   * Builds two providers, rewind and forward. Each runs a seek handler on the current audio and
   * does nothing when no audio is loaded. The action and extras arguments are ignored.
   */
  private fun getCustomActionButtons(): Array<MediaSessionConnector.CustomActionProvider> = arrayOf(
    object : MediaSessionConnector.CustomActionProvider {
      override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        withAudioData(SeekBackwardHandler(this@AudioPlayerService))
      }

      override fun getCustomAction(
        player: Player
      ): PlaybackStateCompat.CustomAction {
        return PlaybackStateCompat.CustomAction.Builder(
          "com.torbelor.read.audio.player.service.REWIND_AUDIO",
          "Rewind",
          R.drawable.ic_replay_15
        ).build()
      }
    },
    object : MediaSessionConnector.CustomActionProvider {
      override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        withAudioData(SeekForwardHandler(this@AudioPlayerService))
      }

      override fun getCustomAction(
        player: Player
      ): PlaybackStateCompat.CustomAction {
        return PlaybackStateCompat.CustomAction.Builder(
          "com.torbelor.read.audio.player.service.FAST_FORWARD_AUDIO",
          "Forward",
          R.drawable.ic_forward_15
        ).build()
      }
    }
  )

  /**
   * Reads the position once in seconds and sends it to three places: the cap check for unpurchased
   * books, the progress reporter, and an AUDIO_PROGRESS_EVENT with position, buffered position and
   * total length, all in seconds. The force flag reaches both the cap check and the reporter;
   * createUpdateJob forces the first call.
   */
  internal fun updateProgress(force: Boolean = false) {
    withAudioData {
      val seconds = AudioUtils.msToSeconds(exoPlayerManager.position)
      updateStreamingCap(
        isPurchased = it.publication.isPurchased,
        force,
        seconds,
        it.publication.uuid
      )
      audioEvents.onProgress(
        it.publication,
        seconds,
        it.totalAudioLength,
        it.techInfo.chapters[exoPlayerManager.index],
        exoPlayerManager.position,
        force
      )
      mediaSession.sendSessionEvent("AUDIO_PROGRESS_EVENT", Bundle().apply {
        putInt("AUDIO_PROGRESS_SEC", seconds)
        putInt("AUDIO_PROGRESS_BUFF_SEC", AudioUtils.msToSeconds(exoPlayerManager.buffer))
        putInt("AUDIO_LENGTH_SEC", it.totalAudioLength)
      })
    }
  }

  /**
   * Purchased books are never checked against the streaming cap.
   */
  private fun updateStreamingCap(
    isPurchased: Boolean,
    force: Boolean,
    progress: Int,
    bookId: String
  ) {
    if (!isPurchased) {
      audioStreamCapManager.checkCapTimeLeft(force, progress, bookId)
    }
  }

  /**
   * Sends one forced update at once. After that it sends a non-forced update every
   * UPDATE_INTERVAL_MS until the job is cancelled; repeat with Int.MAX_VALUE acts as an endless
   * loop. It does not cancel an earlier loop, so callers go through runProgressUpdateJob.
   */
  private fun createUpdateJob() {
    updateProgress(force = true)
    updateJob = serviceScope.launch {
      repeat(Int.MAX_VALUE) {
        updateProgress()
        delay(UPDATE_INTERVAL_MS)
      }
    }
  }

  /**
   * Player exceptions cancel the pending retry reset. They are then handed to the retry manager
   * with whether the current audio is HLS, which is false when no audio is loaded. Any other
   * throwable skips retries and goes straight to the message path.
   */
  internal fun handlePlaybackError(exception: Throwable) {
    if (exception is ExoPlaybackException) {
      resetRetryJob?.cancel()
      retryPlaybackManager?.handleSourcePlaybackException(
        audioProvider.audioData?.isHlsStream.orFalse(),
        exception
      )
    } else {
      prepareErrorMessage(exception)
    }
  }

  /**
   * Logs the exception with a diagnostic context string, sends AUDIO_ERROR with the message to
   * session clients, and records a PLAYER_ERROR analytics action.
   */
  private fun showError(
    exception: Throwable,
    msg: String?
  ) {
    AppServices.get(LoggingManagerApi::class.java).error(
      Logger.Category.SaxoAudio,
      prepareCrashlyticsAdditionalMsg(),
      exception
    )

    val bundle = Bundle().apply {
      putString("AUDIO_ERROR_MSG", msg)
    }

    mediaSession.sendSessionEvent("AUDIO_ERROR", bundle)
    AppServices.get(AnalyticsApi::class.java).app(
      Analytics.AppAction.PLAYER_ERROR
    )
  }

  /**
   * Builds one line with user, auth, publication and player state. Missing publication fields
   * print N/A. Any exception while collecting is logged and gives "Data: N/A" instead.
   */
  private fun prepareCrashlyticsAdditionalMsg(): String {
    return try {
      val userId = AppServices.get(AuthDataApi::class.java).userUUID
      val authId = AppServices.get(AuthDataApi::class.java).authID
      val publicationId = audioProvider.audioData?.publication?.productIdentifier ?: "N/A"
      val converted = audioProvider.audioData?.publication?.isConvertedToHls ?: "N/A"
      val currentPlayer = exoPlayerManager.playerIdentity
      val currentPosition = exoPlayerManager.position
      val bufferPosition = exoPlayerManager.buffer

      "UserId: $userId AuthId: $authId PublicationIdent: $publicationId convertedToHls: $converted " +
        "CurrentPlayer: $currentPlayer CurrentPos: $currentPosition BufferPos: $bufferPosition"
    } catch (e: Exception) {
      e.printStackTrace()
      AppServices.get(LoggingManagerApi::class.java).error(e)
      "Data: N/A"
    }
  }

  /**
   * Handles actions sent to the service as start intents. Rewind seeks back when audio is loaded.
   * The sleep-keep action restarts the timer with the current playing state. A null intent or any
   * other action only reaches the superclass.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    intent?.let {
      when (it.action) {
        "com.torbelor.read.audio.player.service.REWIND_AUDIO" -> {
          withAudioData(SeekBackwardHandler(this))
        }
        "com.torbelor.read.audio.player.service.SLEEP_ACTION_KEEP" -> sleepTimer.startTimer(
          audioProvider.uuid,
          exoPlayerManager.isPlaying()
        )
      }
    }
    return super.onStartCommand(intent, flags, startId)
  }

  /**
   * Sent through serviceScope, so the session call runs on the main dispatcher.
   */
  internal fun onTimerTick(secondsLeft: Int) {
    serviceScope.launch {
      mediaSession.sendSessionEvent("TIMER_EVENT", Bundle().apply {
        putInt("TIMER_EXTRA_SECONDS_LEFT", secondsLeft)
      })
    }
  }

  internal fun onTimerStateChanged(timerState: AudioControlsApi.TimerState) {
    serviceScope.launch {
      mediaSession.sendSessionEvent("TIMER_EVENT_STATE", Bundle().apply {
        putSerializable("TIMER_EXTRA_STATE", timerState)
      })
    }
  }

  /**
   * This is the sleep timer's expiry callback: it pauses first, then tells clients the timer
   * ended.
   */
  internal fun pausePlayback() {
    exoPlayerManager.pause()
    serviceScope.launch {
      mediaSession.sendSessionEvent("TIMER_ENDED_EVENT", Bundle())
    }
  }

  /**
   * The media browser is not used, so no children are loaded.
   */
  override fun onLoadChildren(
    parentId: String,
    result: Result<MutableList<MediaBrowserCompat.MediaItem>>
  ) {
    // Android 6.0.1 gets an empty list; every other release gets null.
    result.sendResult(
      if (Build.VERSION.RELEASE == "6.0.1") ArrayList() else null
    )
  }

  /**
   * Known callers get root "/" with extras that turn search off and content style on, with hint
   * values 1 for browsable items and 2 for playable items. A non-null root is returned in both
   * branches, so every caller can connect.
   */
  override fun onGetRoot(
    clientPackageName: String,
    clientUid: Int,
    rootHints: Bundle?
  ): BrowserRoot? {
    return if (packageValidator.isKnownCaller(clientPackageName, clientUid)) {
      // Known callers get the browsable root
      Bundle().apply {
        putBoolean("android.media.browse.SEARCH_SUPPORTED", false)
        putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
        putInt(
          "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
          1
        )
        putInt(
          "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
          2
        )
      }.let {
        BrowserRoot("/", it)
      }
    } else {
      // Unknown callers get an empty root
      BrowserRoot("EMPTY_MEDIA_ROOT_ID", null)
    }
  }

  override fun onTaskRemoved(rootIntent: Intent) {
    super.onTaskRemoved(rootIntent)
    // Removing the app's task asks the service to stop.
    stopSelf()
  }

  /**
   * Cancels the progress loop before seeking, and maps the requested position through
   * buildSeekPosition. The SEEK_TO command then sends one progress update itself.
   */
  internal fun seekTo(milliseconds: Long) {
    updateJob?.cancel()
    exoPlayerManager.seekTo(audioProvider.buildSeekPosition(milliseconds))
  }

  /**
   * Reports a stop with position in seconds and the current chapter. For example, index 0 at 0 ms
   * skips the report, while index 2 at 0 ms or index 0 at 1500 ms reports it. The chapter bound
   * check skips the report when the index is outside the chapter list.
   */
  private fun onPlaybackStop() {
    withAudioData {
      val index = exoPlayerManager.index
      val pos = exoPlayerManager.position
      val seconds = AudioUtils.msToSeconds(pos)
      val isFirstElement = index == 0
      val isProgressStarted = pos != 0L
      val isSecondProgressStarted = seconds != 0

      // Skip the stop event while playback hasn't progressed yet
      if (!isFirstElement || isProgressStarted || isSecondProgressStarted) {
        if (it.techInfo.chapters.isNotEmpty() && index < it.techInfo.chapters.size) {
          audioEvents.onPlaybackStopped(
            it.publication,
            seconds,
            it.totalAudioLength,
            it.techInfo.chapters[index],
            pos
          )
        }
      }
    }
  }

  /**
   * Queues a BOOK_OPEN event with the publication's identifiers; nothing is queued when no events
   * service is returned.
   */
  internal fun sendOpenEvent(publication: Publication) {
    AppServices.get(EventsApi::class.java)?.addEventToQueue(
      EventType.BOOK_OPEN,
      publication.productIdUpdated,
      publication.productIdentifier,
      publication.isbn
    )
  }

  /**
   * Releases the media session, the player and the pending jobs.
   */
  override fun onDestroy() {
    // Clients are told first, while the session is still active. The session is deactivated and
    // released last, after the player, provider, cap manager and timer. Ending the cast session
    // with true also stops remote playback.
    mediaSession.sendSessionEvent("AUDIO_DESTROY_EVENT", Bundle())
    notificationManager.cancelAll()
    // Cancelling serviceJob already stops the progress loop and the retry reset; they are also
    // cancelled by name below.
    serviceJob.cancel()
    audioProvider.release()
    exoPlayerManager.release()
    audioStreamCapManager.release()
    castContext?.sessionManager?.endCurrentSession(true)

    sleepTimer.destroy()
    updateJob?.cancel()
    resetRetryJob?.cancel()
    mediaSession.isActive = false
    mediaSession.release()
    super.onDestroy()
  }

  private fun isNetworkConnected(): Boolean {
    val networkApi = AppServices.get(
      NetworkApi::class.java
    )
    // False when no network service is returned.
    return networkApi?.isConnected() == true
  }

  private fun removeNowPlayingNotification() {
    // The true argument also removes the notification.
    stopForeground(true)
  }

  /**
   * Bridges ExoPlayerManager events. Pausing stops the progress loop, errors enter
   * handlePlaybackError, and the end of playback sends AUDIO_END_EVENT with no extras.
   */
  private inner class ExoPlayerManagerCallbackListener : ExoPlayerManager.ExoPlayerManagerCallback {
    override fun onReadyPaused() {
      updateJob?.cancel()
    }

    override fun onError(exception: PlaybackException) {
      handlePlaybackError(exception)
    }

    override fun onEnd() {
      mediaSession.sendSessionEvent("AUDIO_END_EVENT", null)
    }

    override fun onSwitchToCast(updatePlaybackProgress: Boolean) {
      if (updatePlaybackProgress) {
        runProgressUpdateJob()
      } else {
        updateJob?.cancel()
      }
    }

    /**
     * The end is reported only when the remote client went idle because the media finished, not
     * for other idle reasons.
     */
    override fun onPossiblePlaybackEndedInCast() {
      val remoteMediaClient = castContext?.sessionManager?.currentCastSession?.remoteMediaClient
      if (remoteMediaClient != null && remoteMediaClient.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
        mediaSession.sendSessionEvent("AUDIO_END_EVENT", null)
      }
    }
  }

  /**
   * Moves playback between the cast player and the local player as cast sessions appear and
   * disappear, using the same audio provider.
   */
  private inner class CastSessionAvailabilityListener : SessionAvailabilityListener {
    override fun onCastSessionAvailable() {
      exoPlayerManager.switchToCastPlayer(audioProvider)
    }

    override fun onCastSessionUnavailable() {
      exoPlayerManager.switchToLocalPlayer(audioProvider)
    }
  }

  private fun initCastContext() {
    try {
      castContext = CastContext.getSharedInstance(this)
    } catch (e: Exception) {
      Log.i("TAG_EXO_PLAYER_MANAGER", "Cast is not available on this device. Exception thrown when attempting to obtain CastContext. " + e.message)
    }
  }

  /**
   * Restarts from buildSeekPosition(0). It autoplays unless the extras set AUTOPLAY_AUDIO to
   * false.
   */
  private fun replayAudio(extras: Bundle?) {
    withAudioData {
      exoPlayerManager.replay(
        it,
        audioProvider.buildSeekPosition(0),
        extras?.getBoolean("AUTOPLAY_AUDIO") ?: true
      )
    }
  }

  /**
   * The stop is reported first, while the player still holds the current index and position. Then
   * the session is stopped and the service stops itself.
   */
  private fun stopAudio() {
    onPlaybackStop()
    mediaController.transportControls.stop()
    stopSelf()
  }


  override fun onSearch(
    query: String,
    extras: Bundle?,
    result: Result<MutableList<MediaBrowserCompat.MediaItem>>
  ) {
    // Search always returns an empty list.
    result.sendResult(mutableListOf())
  }

  /**
   * Does nothing without a uuid. Otherwise the provider switches its source, and the player
   * reloads at the same position with the same play/pause state.
   */
  private fun switchOnlineOffline(online: Boolean, uuid: String?, mediaSessionConnector: MediaSessionConnector) {
    uuid ?: return
    serviceScope.launch {
      audioProvider.switchOnlineOffline(uuid, online, mediaSessionConnector)
      exoPlayerManager.loadMedia(
        audioData = audioProvider.audioData!!,
        position = audioProvider.buildSeekPosition(exoPlayerManager.position),
        autoPlay = exoPlayerManager.isPlaying()
      )
    }
  }

  /**
   * A new loop starts only when none is active, so repeated calls do not stack loops.
   */
  internal fun runProgressUpdateJob() {
    if (!updateJob?.isActive.orFalse()) {
      createUpdateJob()
    }
  }

  internal fun resetRetryLogic() {
    // The retry manager is reset after CLEAR_RETRY_HLS_LOGIC_MS. The job is kept so that a new
    // player error can cancel it first.
    resetRetryJob = serviceScope.launch {
      delay(CLEAR_RETRY_HLS_LOGIC_MS)
      retryPlaybackManager?.reset()
    }
  }

  /**
   * Runs block only when audio is loaded and returns null otherwise, so every caller silently does
   * nothing before media is prepared.
   */
  internal fun withAudioData(block: (AudioProvider.AudioData) -> Unit): Unit? {
    val audio = audioProvider.audioData
    return if (audio != null) {
      block.invoke(audio)
    } else {
      null
    }
  }

  inner class MediaControllerCallback : MediaControllerCompat.Callback() {
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      // Nothing happens while the controller has no playback state.
      mediaController.playbackState?.let { state ->
        serviceScope.launch {
          updateNotification(state)
        }
      }
    }

    /**
     * stopTimer and pauseTimer both cancel the progress loop; they differ only in the sleep timer
     * call.
     */
    private fun stopTimer() {
      sleepTimer.stop()
      updateJob?.cancel()
    }

    private fun pauseTimer() {
      sleepTimer.pause()
      updateJob?.cancel()
    }

    /**
     * A playing state counts only with a speed above 0. Every non-null state, including ones no
     * branch matches such as buffering, ends in a notification update.
     */
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      state?.let {
        when {
          it.state == PlaybackStateCompat.STATE_PLAYING && it.playbackSpeed > 0f -> {
            AppServices.get(AnalyticsApi::class.java).app(
              Analytics.AppAction.PLAYER_STARTED
            )
            withAudioData(PlaybackStartedHandler(this@AudioPlayerService))
          }
          it.state == PlaybackStateCompat.STATE_PAUSED -> {
            pauseTimer()
            AppServices.get(AnalyticsApi::class.java).app(
              Analytics.AppAction.PLAYER_PAUSED
            )
          }
          it.state == PlaybackStateCompat.STATE_STOPPED -> {
            stopTimer()
            onPlaybackStop()
          }
          it.state == PlaybackStateCompat.STATE_ERROR -> {
            stopTimer()
            AppServices.get(AnalyticsApi::class.java).app(
              Analytics.AppAction.PLAYER_ERROR
            )
          }
        }

        serviceScope.launch {
          updateNotification(it)
        }
      }
    }

    /**
     * For playing or buffering, it registers the noisy receiver and posts the notification. The
     * first time, it also enters the foreground with the same id 4634, so one notification is
     * reused. Any other state updates or removes the notification, unregisters the receiver and
     * leaves the foreground while keeping the notification. After leaving the foreground,
     * STATE_NONE also stops the service.
     */
    internal fun onNotificationCreated(state: PlaybackStateCompat, notification: Notification?) {
      when (state.state) {
        PlaybackStateCompat.STATE_PLAYING,
        PlaybackStateCompat.STATE_BUFFERING -> {
          becomingNoisyReceiver.register()
          notification?.let {
            notificationManager.notify(4634, it)
          }
          if (!isForegroundService) {
            // The service starts itself as a started service before calling startForeground.
            val intent = Intent(applicationContext, this@AudioPlayerService.javaClass)
            ContextCompat.startForegroundService(applicationContext, intent)
            startForeground(4634, notification)
            isForegroundService = true
          }
        }
        else -> {
          notification?.let {
            notificationManager.notify(4634, it)
          } ?: removeNowPlayingNotification()
          becomingNoisyReceiver.unregister()
          if (isForegroundService) {
            stopForeground(false)
            isForegroundService = false

            if (state.state == PlaybackStateCompat.STATE_NONE) {
              stopSelf()
            }
          }
        }
      }
    }

    internal fun updateNotification(state: PlaybackStateCompat) {
      // A notification is built only when metadata exists and the state is not NONE. Otherwise
      // onNotificationCreated gets null, which removes the notification and may leave the
      // foreground.
      if (mediaController.metadata != null && state.state != PlaybackStateCompat.STATE_NONE) {
        audioNotificationBuilder.buildNotification(mediaSession.sessionToken, NotificationCreatedHandler(this, state))
      } else {
        onNotificationCreated(state, null)
      }
    }
  }

  inner class SaxoPlaybackPreparer : AbstractPlaybackPreparer() {
    /**
     * Advertises prepare and play from media id and from search. Preparing from search does
     * nothing.
     */
    override fun getSupportedPrepareActions(): Long =
      PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
        PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
      // Loading runs in a coroutine through PrepareFromMediaIdAction; playWhenReady is not passed
      // on.
      serviceScope.launch {
        PrepareFromMediaIdAction(this@AudioPlayerService, mediaId, extras)()
      }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

    override fun onCommand(
      player: Player,
      command: String,
      extras: Bundle?,
      cb: ResultReceiver?
    ): Boolean {
      // Dispatches custom commands by name. It returns true for every command, known or not, so
      // the connector treats all of them as handled.
      when (command) {
        "com.torbelor.read.audio.player.service.STOP_AUDIO" -> {
          stopAudio()
        }
        "com.torbelor.read.audio.player.service.PLAY_PAUSE_AUDIO" -> {
          exoPlayerManager.playPause()
        }
        "com.torbelor.read.audio.player.service.SWITCH_AUDIO_OFFLINE" -> {
          switchOnlineOffline(false, extras?.getString("publication.data.uuid"), mediaSessionConnector)
        }
        "com.torbelor.read.audio.player.service.SET_SPEED_AUDIO" -> {
          extras?.let {
            // Bundle.getFloat gives 0f when the key is missing from the extras.
            val speed = it.getFloat("audio.play.speed.key")
            exoPlayerManager.speed = speed
          }
        }
        "com.torbelor.read.audio.player.service.SWITCH_AUDIO_ONLINE" -> {
          switchOnlineOffline(true, extras?.getString("publication.data.uuid"), mediaSessionConnector)
        }
        "com.torbelor.read.audio.player.service.SEEK_TO_AUDIO" -> {
          // A missing position seeks to 0. One update follows, because seekTo cancelled the
          // progress loop.
          seekTo(extras?.getLong("position") ?: 0)
          updateProgress()
        }
        "com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER" -> {
          sleepTimer.startTimer(audioProvider.uuid, exoPlayerManager.isPlaying())
        }
        "com.torbelor.read.audio.player.service.REPLAY_AUDIO" -> {
          replayAudio(extras)
        }
        "com.torbelor.read.audio.player.service.ADD_SLEEP_TIMER_TIME" -> {
          sleepTimer.addTime()
        }
        "com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER_STOP" -> {
          sleepTimer.stop()
        }
      }
      return true
    }
  }

}
