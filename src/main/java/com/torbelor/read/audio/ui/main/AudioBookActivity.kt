/*
 * Runs the audiobook player screen. onCreate resolves the publication id and hands it to
 * AudioBookViewModel with the network status and an autoplay flag. It then subscribes to the view
 * model's LiveData and to its controlState ObservableField, so those observables drive the view
 * updates, bottom sheets, dialogs and banners. User actions from the base-class overrides go
 * straight to the view model, which answers through the same observables. Cap notices arrive
 * either as intent extras (onCreate, onNewIntent) or as local broadcasts, caught by a receiver
 * that lives only between onResume and onPause.
 */
package com.torbelor.read.audio.ui.main

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.Observable
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.AcitivtyAudioBookBinding
import com.torbelor.read.audio.manager.AudioStreamingCapEventsReceiver
import com.torbelor.read.audio.ui.bookfinished.BookFinishedFragment
import com.torbelor.read.audio.ui.bookmarks.BookmarksAddDialog
import com.torbelor.read.audio.ui.bookmarks.BookmarksMultiDialog
import com.torbelor.read.audio.ui.narratorspeed.NarratorSpeedMultiDialog
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.audio.ui.sleeptimer.SleepTimerMultiDialog
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState.HIDE_LOADING
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState.PAUSE
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState.PLAY
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState.SHOW_LOADING
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState.STOPPED
import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.entity.BookmarkEntity
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.extension.addBottomToTop
import com.torbelor.read.ui.extension.addTopToBottom
import com.torbelor.read.ui.extension.animateTopBannerTranslation
import com.torbelor.read.ui.extension.animateVerticallyTop
import com.torbelor.read.ui.extension.getSerializable
import com.torbelor.read.ui.extension.registerLocalReceiver
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.unregisterLocalReceiver
import com.torbelor.read.ui.notification.CapNotificationManager
import com.torbelor.read.ui.utils.CommonUIUtil
import io.reactivex.disposables.CompositeDisposable

class AudioBookActivity : AbstractViewActivity<AcitivtyAudioBookBinding>(AcitivtyAudioBookBinding::inflate) {

    /**
     * Holds the receiver registered in onResume so onPause can unregister that same instance; a
     * new one replaces it on each resume.
     */
    private var audioStreamingCapEventsReceiver: AudioStreamingCapEventsReceiver? = null

    /**
     * Only the most recently shown bookmark dialog is tracked, so onDestroy can dismiss at most
     * that one.
     */
    private var dialogBookmark: Dialog? = null

    /**
     * Cache for the publication id, filled by the first getUUID call that finds a non-empty id.
     */
    private var publicationUUID: String? = null

    private val viewModel: AudioBookViewModel by viewModels()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Passed to animateTopBannerTranslation for the bookmark banners. The banner action click and
     * onDestroy call removeCallbacksAndMessages(null) on it, which drops everything posted there.
     */
    private val handler = Handler()

    /**
     * Kept so onDestroy can detach it. ObservableField callbacks are not lifecycle-aware like
     * LiveData observers, and the view model can outlive this activity.
     */
    private var controlStateCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUIUtil.setTransparentBar(window)
        // autoPlay is true when the extra is absent; the uuid may be null if the intent carries no
        // id.
        viewModel.initBook(
            uuid = getUUID(),
            isNetworkConnected = isNetworkConnected(),
            autoPlay = intent.getBooleanExtra("AUTOPLAY_AUDIO", true)
        )
        handleIncomingCapIntent(intent)
        initObservers()
        initDebugMode()
        // Pushes the starting orientation so the deviceOrientation observer lays out the controls
        // once at launch; later changes come through onConfigurationChanged.
        viewModel.onOrientationChange(resources.configuration.orientation)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIncomingCapIntent(intent)
    }

    override fun onStart() {
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so cap broadcasts reach this screen only
        // while it is in the foreground.
        registerAudioStreamingCapEventsReceiver()
        overridePendingTransition(R.anim.slide_in_from_bottom_audio, R.anim.no_animation)
    }

    public override fun onPause() {
        super.onPause()
        unregisterLocalReceiver(audioStreamingCapEventsReceiver)
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_bottom)
    }

    override fun onStop() {
        super.onStop()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Removing the callback first stops the view model, which may survive a configuration
        // change, from keeping this destroyed activity reachable.
        controlStateCallback?.let { viewModel.controlState.removeOnPropertyChangedCallback(it) }
        controlStateCallback = null

        // Requires playbackState to hold a value by now; the !! throws NullPointerException
        // otherwise.
        val playbackState = viewModel.playbackState.value!!

        // Playback keeps running in the background only while it is playing
        if (playbackState.state != PlaybackStateCompat.STATE_PLAYING) {
            viewModel.controlsApi.stop()
        }
        dialogBookmark?.dismiss()
        compositeDisposable.dispose()
        // Clears pending banner work so nothing posted on the handler runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.onOrientationChange(newConfig.orientation)
    }

    override fun openAudioSpeedSettings() {
        viewModel.openAudioSpeedSettings()
    }

    override fun openSleepTimerSettings() {
        viewModel.openSleepTimerSettings()
    }

    override fun stopSleepTimer() {
        viewModel.stopSleepTimer()
    }

    override fun addSleepTimerTime() {
        viewModel.addSleepTimerTime()
    }

    override fun openAudioBookmarks() {
        viewModel.openBookmarks()
    }

    /**
     * LiveData observers below are bound to this activity's lifecycle; only controlState needs the
     * manual callback that onDestroy removes.
     */
    private fun initObservers() {

        viewModel.publication.observe(this) {
            // The initial-loading check runs before the views are synced with the newly emitted
            // publication.
            viewModel.checkShowInitialLoading()
            syncViewWithAudioBook(it)
        }
        viewModel.finish.observe(this) { finish() }
        viewModel.narratorSpeed.observe(this) { updateNarratorSpeed(it) }
        viewModel.addBookMark.observe(this) { showNewBookmarkDialog(it) }
        viewModel.editBookmarkDialog.observe(this) { showEditBookmarkDialog(it) }
        viewModel.snackMsg.observe(this) { showSnackBar(it) }
        controlStateCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // A null value in controlState is ignored instead of being passed to
                // updateControlState.
                viewModel.controlState.get()?.let { updateControlState(it) }
            }
        }.also { viewModel.controlState.addOnPropertyChangedCallback(it) }
        viewModel.timeLeft.observe(this) { contentAudioView?.updateCountDown(it) }
        viewModel.errorMsg.observe(this) { showErrorMessage(it) }
        // The progress value is destructured into three parts; only position and duration reach
        // the seek bar.
        viewModel.progress.observe(this) { (position, _, duration) ->
            updateSeekBar(position, duration)
        }
        // Only a true emission triggers the end-of-playback handling; false is ignored.
        viewModel.ended.observe(this) { if (it) viewModel.onPlayBackEnded() }
        viewModel.playbackState.observe(this) { handlePlaybackStateChanged(it) }
        viewModel.showBookMarks.observe(this) { showBookmarksSheet(it) }
        viewModel.showAudioSpeedSelection.observe(this) { showSpeedBottomSheet() }
        viewModel.showSleepTimerSelection.observe(this) { showSleepTimerBottomSheet(it) }
        viewModel.showSleepTimerData.observe(this) { updateSleepTimerUi(it) }
        viewModel.timerEnded.observe(this) { viewModel.hideSleepTimerUi() }
        viewModel.showBookmarkCreatedBanner.observe(this) { showBookmarkCreatedBanner() }
        viewModel.showBookmarkUpdatedBanner.observe(this) { showBookmarkEditedBanner(it) }
        viewModel.showBookmarkRemovedBanner.observe(this) { showBookmarkRemovedBanner(it) }
        viewModel.showUndoProgress.observe(this) { showUndoProgress(it) }
        viewModel.showEndDialogs.observe(this) { showBookEndedDialog(it) }
        viewModel.deviceOrientation.observe(this) { applyOrientation(it) }
    }

    /**
     * Dispatches on the serializable CAP_NOTIFICATION_TYPE extra; a null intent, a missing extra
     * or any other type does nothing. Missing minute extras default to 0. A cap status notice
     * shows a non-blocking dialog, a reached cap shows a strict one, and GO_ONLINE asks the dialog
     * to finish this activity.
     */
    private fun handleIncomingCapIntent(intent: Intent?) {
        intent?.let {
            when (
                intent.getSerializable(
                    "CAP_NOTIFICATION_TYPE",
                    CapNotificationManager.CapNotificationType::class.java
                )
            ) {
                CapNotificationManager.CapNotificationType.GO_ONLINE -> {
                    CapDialogsManager.showGoOnlineDialog(this, finishCurrentActivity = true)
                }
                CapNotificationManager.CapNotificationType.CAP_STATUS -> {
                    val capRemainingMinutes = intent.getIntExtra("CAP_REMAINING_MINUTES", 0)
                    val capTotalMinutes = intent.getIntExtra("CAP_TOTAL_MINUTES", 0)
                    CapDialogsManager.showCapStatusDialogIfNeeded(
                        this,
                        capRemainingMinutes,
                        capTotalMinutes,
                        isStrictBlock = false
                    )
                }
                CapNotificationManager.CapNotificationType.CAP_REACHED -> {
                    val capTotalMinutes = intent.getIntExtra("CAP_TOTAL_MINUTES", 0)
                    CapDialogsManager.showCapReachedDialog(this, capTotalMinutes, isStrictBlock = true)
                }
                else -> {}
            }
        }
    }

    /**
     * Picks one margin and applies it both above and below the control block. Portrait uses
     * controls_margin_top_bottom, landscape uses general_small_margin, and any other value such as
     * ORIENTATION_UNDEFINED falls back to the portrait margin. getDimension returns pixels as a
     * Float, and toInt truncates it, so 24.75 px becomes 24.
     */
    private fun applyOrientation(orientation: Int) {
        contentAudioView?.applyOrientation(orientation)
        val margin = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> resources.getDimension(R.dimen.controls_margin_top_bottom)
            Configuration.ORIENTATION_LANDSCAPE -> resources.getDimension(R.dimen.general_small_margin)
            else -> resources.getDimension(R.dimen.controls_margin_top_bottom)
        }.toInt()
        // Cloning audioControls first keeps its existing constraints, so only the two edges added
        // here change when the set is applied back.
        ConstraintSet().apply {
            clone(audioControls)
            addBottomToTop(R.id.audio_control_content, R.id.layout_bottom_settings, margin)
            addTopToBottom(R.id.audio_control_content, R.id.audio_progress_content, margin)
            applyTo(audioControls)
        }
    }

    private fun showUndoProgress(undoProgressTime: Int) {
        progressAudioView?.showUndoBookmarkProgress(undoProgressTime)
    }

    /**
     * No entity is passed here, so tapping the action calls onBookmarkBannerActionClick with null.
     */
    private fun showBookmarkCreatedBanner() {
        val text = getString(R.string.audio_bookmark_created)
        val action = getString(R.string.audio_bookmark_view)

        prepareBookmarksBannerView(text, action)

        binding.viewBookmarkBanner.root.animateTopBannerTranslation(handler)
    }

    private fun showBookmarkEditedBanner(bookmarkEntity: BookmarkEntity) {
        val text = getString(R.string.audio_bookmark_changed)
        val action = getString(R.string.general_cancel)

        prepareBookmarksBannerView(text, action, bookmarkEntity)

        binding.viewBookmarkBanner.root.animateTopBannerTranslation(handler)
    }

    private fun showBookmarkRemovedBanner(bookmarkEntity: BookmarkEntity) {
        val text = getString(R.string.audio_bookmark_removed)
        val action = getString(R.string.general_cancel)

        prepareBookmarksBannerView(text, action, bookmarkEntity)

        // Deletion is confirmed through the callback handed to the banner animation. Tapping
        // Cancel instead clears the handler and reports the same entity to
        // onBookmarkBannerActionClick.
        binding.viewBookmarkBanner.root.animateTopBannerTranslation(handler) {
            viewModel.confirmDeleteBookmark(bookmarkEntity)
        }
    }

    private fun prepareBookmarksBannerView(
        title: String,
        actionText: String,
        bookmarkEntity: BookmarkEntity? = null
    ) {
        binding.viewBookmarkBanner.apply {
            tvBannerText.text = title
            tvBannerAction.text = actionText

            // The listener is replaced each time a banner is prepared, so a tap always reports the
            // entity of the banner currently shown.
            tvBannerAction.singleClickListener {
                // Drops work already posted on the handler before the banner is hidden by hand, so
                // it cannot fire after the user has acted.
                handler.removeCallbacksAndMessages(null)

                root.animateVerticallyTop()

                viewModel.onBookmarkBannerActionClick(bookmarkEntity)
            }
        }
    }

    private fun updateSleepTimerUi(isShow: Boolean) {
        // The two flags are opposite: the settings icon is active while the countdown UI is
        // hidden, and vice versa.
        bottomSettingsView?.updateSleepTimerIconState(!isShow)
        contentAudioView?.updateSleepTimerUi(isShow)
    }

    private fun updateNarratorSpeed(narratorSpeed: NarratorSpeed) {
        bottomSettingsView?.updateSpeed(narratorSpeed)
        // Every emission is applied to the player as well as the button, including a re-emitted
        // speed that has not changed.
        viewModel.updatePlayerSpeed(narratorSpeed.value)
    }

    private fun showSpeedBottomSheet() {
        NarratorSpeedMultiDialog().show(this, supportFragmentManager)
    }

    private fun showSleepTimerBottomSheet(bookId: String) {
        SleepTimerMultiDialog().show(this, supportFragmentManager, bookId)
    }

    private fun handlePlaybackStateChanged(it: PlaybackStateCompat) {
        when (it.state) {
            PlaybackStateCompat.STATE_NONE -> {
                // Loading is cleared before the button state is set. ObservableField notifies only
                // when the value changes, so the controlState callback in initObservers sees each
                // distinct step in this order.
                viewModel.controlState.set(HIDE_LOADING)
                viewModel.controlState.set(STOPPED)
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                viewModel.controlState.set(HIDE_LOADING)
                viewModel.controlState.set(PAUSE)
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                viewModel.controlState.set(HIDE_LOADING)
                viewModel.controlState.set(PLAY)
            }
            // Errors only publish the error code and trigger a server check; controlState is left
            // as it was.
            PlaybackStateCompat.STATE_ERROR -> {
                viewModel.error.postValue(it.errorCode)
                viewModel.checkServerStatus()
            }
            // Buffering and connecting show the spinner without changing the play/pause state; any
            // other playback state is ignored.
            PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> viewModel.controlState.set(SHOW_LOADING)
        }
    }

    private fun showNewBookmarkDialog(bookmarkTime: Long) {
        val actionName = getString(R.string.bookmark_create_button)
        val title = getString(R.string.bookmark_creation_create)
        // A new bookmark starts with an empty name for the user to fill in.
        val name = ""
        // formatProgress takes an Int, so the millisecond position is narrowed before formatting.
        val time = AudioUtils.formatProgress(bookmarkTime.toInt())

        val dialog = BookmarksAddDialog(
            context = this,
            title = title,
            actionName = actionName,
            name = name,
            timeMillis = bookmarkTime,
            formattedTime = time
        ) { bookmarkName: String, progress: Long ->
            BookmarksMultiDialog().dismiss(supportFragmentManager)
            // Saves the name and progress the dialog passes back, after the bookmarks sheet has
            // been dismissed.
            viewModel.saveBookmark(bookmarkName, progress)
        }
        dialog.show()
        dialogBookmark = dialog
    }

    /**
     * A null entity shows nothing; dialogBookmark then keeps pointing at the previous dialog.
     */
    private fun showEditBookmarkDialog(bookmarkEntity: BookmarkEntity?) {
        if (bookmarkEntity != null) {
            val actionName = getString(R.string.bookmark_save_button)
            val title = getString(R.string.edit_bookmark)
            val name = bookmarkEntity.name
            val time = bookmarkEntity.progress
            val formattedTime = AudioUtils.formatProgress(bookmarkEntity.progress.toInt())

            val dialog = BookmarksAddDialog(
                context = this,
                title = title,
                actionName = actionName,
                name = name,
                timeMillis = time,
                formattedTime = formattedTime
            ) { bookmarkName: String, progress: Long ->
                BookmarksMultiDialog().dismiss(supportFragmentManager)
                viewModel.editBookmark(bookmarkEntity, bookmarkName, progress)
            }

            dialog.show()
            dialogBookmark = dialog
        }
    }

    private fun showBookmarksSheet(publicationId: String) {
        BookmarksMultiDialog().show(this, supportFragmentManager, publicationId)
    }

    private fun showBookEndedDialog(publication: Publication?) {
        // Open bottom sheets are closed even when publication is null and no finished screen
        // follows.
        closeAnyBottomSheetDialogs()
        if (publication != null) {
            BookFinishedFragment.newInstance(publication).show(supportFragmentManager, "BOOK_FINISHED_FRAGMENT")
        }
    }

    private fun closeAnyBottomSheetDialogs() {
        BookmarksMultiDialog().dismiss(supportFragmentManager)
        NarratorSpeedMultiDialog().dismiss(supportFragmentManager)
        SleepTimerMultiDialog().dismiss(supportFragmentManager)
    }

    /**
     * The first call with a non-empty id caches it; later calls return the cache without touching
     * preferences. Example: with extra "abc", the first call stores "abc" under both
     * last.opened.audio and last.opened.book and returns it; the next call returns "abc" from
     * publicationUUID. If the extra is null or empty, nothing is cached, so each call reads the
     * intent again and rewrites both preference keys.
     */
    private fun getUUID(): String? {
        return if (publicationUUID.isNullOrEmpty()) {
            val uuid = intent.getStringExtra("publication.data.uuid")
            CorePreferences.putStringData("last.opened.audio", uuid)
            CorePreferences.putStringData("last.opened.book", uuid)
            uuid
        } else {
            publicationUUID
        }.also {
            publicationUUID = it
        }
    }

    private fun registerAudioStreamingCapEventsReceiver() {
        // A fresh receiver is built on every resume, matching the unregister in onPause.
        val br = AudioStreamingCapEventsReceiver(this, true)
        val intentFilter = IntentFilter().apply {
            addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED")
            addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED_LOCALLY")
            addAction("com.torbelor.read.audio.manager.BROADCAST_CAP_TIME_LEFT")
        }

        // Registered through the local-receiver extension, so only the three actions listed above
        // are delivered to it.
        registerLocalReceiver(br, intentFilter)

        audioStreamingCapEventsReceiver = br
    }
}
