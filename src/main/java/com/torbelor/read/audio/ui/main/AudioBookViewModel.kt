/*
 * The view model behind an audiobook player screen: it loads a publication from a remote
 * repository or from the local database, passes playback commands to the shared AudioControlsApi
 * service, and manages bookmarks, sleep-timer UI and end-of-book handling. Playback state,
 * progress and timer values are exposed straight from the controls service, while one-shot UI
 * requests go out through SingleLiveEvent fields that the screen observes. Database and network
 * work runs on the io scheduler with results observed on the main thread, and every subscription
 * is added to compositeDisposable, which onCleared disposes. initBook or loadNewBook must run
 * first, since they set uuid, which the bookmark, timer and finished-book methods read.
 */
package com.torbelor.read.audio.ui.main

import android.app.Application
import android.support.v4.media.session.PlaybackStateCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed
import com.torbelor.read.audio.ui.view.ControlAudioView
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.saxolib.entity.BookmarkEntity
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import com.torbelor.read.ui.viewmodel.base.BaseMsgViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class AudioBookViewModel(context: Application) :
    BaseMsgViewModel(BaseApiRepositoryImpl(), context) {

    val controlsApi: AudioControlsApi = AppServices.get(AudioControlsApi::class.java)

    /**
     * Set only in loadPublication; openBookmarks, openSleepTimerSettings, saveBookmark,
     * editBookmark and addBookToFinished read it, so calling them before a load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uuid: String

    val narratorSpeed = MutableLiveData<NarratorSpeed>()

    var publication = MutableLiveData<Publication>()
    /**
     * Starts at SHOW_LOADING, and checkShowInitialLoading puts it back there while the player
     * reports STATE_NONE.
     */
    var controlState: ObservableField<ControlAudioView.ControlState> =
        ObservableField(ControlAudioView.ControlState.SHOW_LOADING)

    val addBookMark = SingleLiveEvent<Long>()
    val error = MutableLiveData<Any?>()
    val showEndDialogs = SingleLiveEvent<Publication>()
    val finish = SingleLiveEvent<Unit>()
    val showBookMarks = SingleLiveEvent<String>()
    val showAudioSpeedSelection = SingleLiveEvent<Unit>()
    val showSleepTimerSelection = SingleLiveEvent<String>()
    val showSleepTimerData = SingleLiveEvent<Boolean>()
    val editBookmarkDialog = SingleLiveEvent<BookmarkEntity>()
    val showBookmarkCreatedBanner = SingleLiveEvent<Unit>()
    val showBookmarkUpdatedBanner = SingleLiveEvent<BookmarkEntity>()
    val showBookmarkRemovedBanner = SingleLiveEvent<BookmarkEntity>()
    val showUndoProgress = SingleLiveEvent<Int>()

    /**
     * These fields refer to the same objects held by controlsApi, so the screen observes the
     * service's own playback, timer and progress values.
     */
    val playbackState = controlsApi.playbackState
    val errorMsg = controlsApi.errorMsg
    val timeLeft = controlsApi.timeLeft
    val timerEnded = controlsApi.timerEnded
    val progress = controlsApi.progress
    val ended = controlsApi.ended

    enum class LastBookmarkAction {
        CREATE,
        EDIT,
        REMOVE,
        NONE
    }

    /**
     * Records which bookmark operation last succeeded so onBookmarkBannerActionClick knows what
     * the banner button does; it starts as NONE and is only changed by successful create, edit or
     * soft-delete callbacks.
     */
    private var lastBookmarkAction = LastBookmarkAction.NONE

    val deviceOrientation = MutableLiveData<Int>()

    /**
     * Disposing cancels pending loads and bookmark writes, so none of their callbacks run after
     * the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * Does nothing once a publication is present, so calling it again when the screen is recreated
     * does not reload the book; a null uuid posts finish so the screen can close.
     */
    fun initBook(uuid: String?, isNetworkConnected: Boolean, autoPlay: Boolean) {
        if (publication.value == null) {
            if (uuid == null) {
                finish.postValue(Unit)
            } else {
                loadPublication(uuid, isNetworkConnected, autoPlay)
            }
        }
    }

    //Narrator Speed
    fun updateNarratorSpeed(speed: NarratorSpeed) {
        narratorSpeed.value = speed
    }

    /**
     * Unlike initBook, this reloads even when a publication is already loaded and always asks for
     * autoplay.
     */
    fun loadNewBook(uuid: String, networkConnected: Boolean) {
        loadPublication(uuid, networkConnected, true)
    }

    /**
     * uuid is stored before anything else because later methods depend on it; audio loading in
     * controlsApi starts before the metadata request, and the network flag picks one source with
     * no fallback from remote to database on failure.
     */
    private fun loadPublication(uuid: String, networkConnected: Boolean, autoPlay: Boolean) {
        this.uuid = uuid
        controlsApi.load(uuid, autoPlay)

        if (networkConnected) {
            loadPublicationRemote(uuid)
        } else {
            loadPublicationFromDB(uuid)
        }
    }

    /**
     * Rewinds to 0 and calls replay(false) so the player sits at the start, then posts the current
     * publication for the end dialogs and marks the book as finished.
     */
    fun onPlayBackEnded() {
        controlsApi.seekTo(0)
        controlsApi.replay(false)
        showEndDialogs.postValue(publication.value)
        addBookToFinished()
    }

    /**
     * A null result leaves publication unchanged; errors are logged in doOnError and then ignored
     * by the empty error handler, so the screen gets no error signal from this path.
     */
    private fun loadPublicationFromDB(uuid: String) {
        compositeDisposable.add(
            Single.fromCallable { PublicationDBUtils.getPublication(uuid) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    AppServices.get(LoggingManagerApi::class.java)?.error(
                        Logger.Category.SaxoDatabaseError,
                        "",
                        SaxoLibUtils.getCustomThrowable(it?.message, it?.stackTrace)
                    )
                }
                .subscribe({ it ->
                    if (it != null) {
                        publication.postValue(it)
                    }
                }, { })
        )
    }

    private fun loadPublicationRemote(uuid: String) {
        compositeDisposable.add(
            baseApiRepository.getBookData(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Only the first item of a successful, non-empty response is used; a null
                        // or empty body does nothing, while an unsuccessful response leads to
                        // checkServerStatus.
                        if (it.isSuccessful) {
                            it.body()?.takeIf { body -> body.items.isNotEmpty() }?.let {
                                val item = it.items[0]
                                // The value returned by createOrUpdatePublication, not the raw
                                // response item, is what observers receive.
                                publication.postValue(
                                    PublicationDBUtils.createOrUpdatePublication(
                                        item,
                                        null,
                                        false
                                    )
                                )
                                TechInfoUtils.saveTechInfoToDisc(item.techInfo, item.bookId)
                                // Restores the sleep-timer UI after the book loads: true when the
                                // timer is Active or Paused, false for any other state or a null
                                // state.
                                showSleepTimerData.value = controlsApi.timerState.value == AudioControlsApi.TimerState.Active ||
                                        controlsApi.timerState.value == AudioControlsApi.TimerState.Paused
                            }
                        } else {
                            checkServerStatus()
                        }
                    },
                    {
                        // A failed request is logged, posted to error through handleError, and
                        // followed by a server status check, in that order.
                        AppServices.get(LoggingManagerApi::class.java)?.error(
                            Logger.Category.SaxoDatabaseError,
                            "",
                            SaxoLibUtils.getCustomThrowable(it?.message, it?.stackTrace)
                        )
                        handleError(it)
                        checkServerStatus()
                    }
                )
        )
    }

    //main player view

    fun openAudioSpeedSettings() {
        AppServices.get(AnalyticsApi::class.java)
            .ui(Analytics.UiAction.CLICK_AUDIO_SPEED, Analytics.Screen.PLAYER)
        showAudioSpeedSelection.postValue(Unit)
    }

    /**
     * On success CREATE is set before the banner is shown, so a click on that banner opens the
     * bookmark list; a failed save is silently ignored.
     */
    fun saveBookmark(title: String, time: Long) {
        compositeDisposable.add(
            Single.fromCallable { BookmarkDBUtils.saveBookMark(uuid, time, title) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, throwable ->
                    if (throwable == null) {
                        lastBookmarkAction = LastBookmarkAction.CREATE
                        showBookmarkCreatedBanner.value = Unit
                    }
                }
        )
    }

    /**
     * Passing the existing id rewrites the same bookmark; the banner gets the entity as it was
     * before the edit, which undoEditBookmark later receives.
     */
    fun editBookmark(bookmarkEntity: BookmarkEntity, newTitle: String, newTime: Long) {

        compositeDisposable.add(
            Single.fromCallable {
                BookmarkDBUtils.saveBookMark(
                    uuid,
                    newTime,
                    newTitle,
                    bookmarkEntity.id
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, throwable ->
                    if (throwable == null) {
                        lastBookmarkAction = LastBookmarkAction.EDIT
                        showBookmarkUpdatedBanner.value = bookmarkEntity
                    }
                }
        )
    }

    fun updatePlayerSpeed(speed: Float) {
        controlsApi.setSpeed(speed)
    }

    fun openSleepTimerSettings() {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.CLICK_TIMER,
            Analytics.Screen.PLAYER
        )
        showSleepTimerSelection.postValue(uuid)
    }

    /**
     * Restarts the timer and shows its UI; stopSleepTimer stops it and hides the UI, while
     * hideSleepTimerUi only hides the UI and leaves the timer running.
     */
    fun resetSleepTimer() {
        controlsApi.startSleepTimer()
        showSleepTimerData.value = true
    }

    fun stopSleepTimer() {
        controlsApi.stopSleepTimer()
        showSleepTimerData.value = false
    }

    fun hideSleepTimerUi() {
        showSleepTimerData.value = false
    }

    fun addSleepTimerTime() {
        controlsApi.addAdditionalSleepTime()
    }

    fun openBookmarks() {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.CLICK_BOOKMARKS,
            Analytics.Screen.PLAYER
        )
        showBookMarks.postValue(uuid)
    }

    fun onCreateBookmarkClicked() {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.APPLY_BOOKMARK,
            Analytics.Screen.PLAYER
        )
        // Throws if no progress has been emitted yet; the current position in seconds is posted as
        // a Long, so 125 seconds becomes 125L for the create-bookmark dialog.
        addBookMark.value = progress.value!!.seconds.toLong()
    }

    /**
     * With a null entity the EDIT and REMOVE branches do nothing, since both helpers guard with a
     * null check.
     */
    fun onBookmarkBannerActionClick(bookmarkEntity: BookmarkEntity?) {
        when (lastBookmarkAction) {
            LastBookmarkAction.CREATE -> openBookmarks()
            LastBookmarkAction.EDIT -> undoEditBookmark(bookmarkEntity)
            LastBookmarkAction.REMOVE -> recoverSoftDeletedBookmark(bookmarkEntity)
            else -> {
                //NOOP
            }
        }
    }
    //bookmarks

    fun showEditBookmarkDialog(it: BookmarkEntity) {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.EDIT_BOOKMARK,
            Analytics.Screen.PLAYER
        )
        editBookmarkDialog.value = it
    }

    /**
     * A soft delete keeps the bookmark recoverable through the banner's REMOVE action, whereas
     * confirmDeleteBookmark deletes it for good and neither shows a banner nor changes
     * lastBookmarkAction.
     */
    fun removeBookmark(it: BookmarkEntity) {
        softDeleteBookmark(it)
    }

    fun confirmDeleteBookmark(bookmarkEntity: BookmarkEntity) {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.DELETE_BOOKMARK,
            Analytics.Screen.PLAYER
        )
        hardDeleteBookmark(bookmarkEntity)
    }


    fun setBookmarkProgress(bookmarkEntity: BookmarkEntity) {
        AppServices.get(AnalyticsApi::class.java).ui(
            Analytics.UiAction.SELECT_BOOKMARK,
            Analytics.Screen.PLAYER
        )
        // The position before the jump is posted first so the screen can offer to return to it; it
        // is null when no progress is known. The bookmark's progress is then truncated to Int for
        // seekTo.
        showUndoProgress.value = progress.value?.seconds
        controlsApi.seekTo(bookmarkEntity.progress.toInt())
    }

    //undo/Recover
    private fun undoEditBookmark(bookmarkEntity: BookmarkEntity?) {
        // The undo runs off the main thread and its result is discarded; no banner or state change
        // follows.
        bookmarkEntity?.let {
            compositeDisposable.add(
                Single.fromCallable {
                    BookmarkDBUtils.undoEditedBookmark(
                        it
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
    }

    private fun recoverSoftDeletedBookmark(bookmarkEntity: BookmarkEntity?) {
        bookmarkEntity?.let {
            compositeDisposable.add(
                Single.fromCallable { BookmarkDBUtils.recoverSoftDeletedBookmark(bookmarkEntity) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
    }

    //remove bookmark
    private fun softDeleteBookmark(bookmarkEntity: BookmarkEntity) {

        // REMOVE is recorded only when the soft delete succeeds, so the banner's undo button then
        // calls recoverSoftDeletedBookmark.
        compositeDisposable.add(
            Single.fromCallable { BookmarkDBUtils.softDeleteBookmark(bookmarkEntity) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, throwable ->
                    if (throwable == null) {
                        lastBookmarkAction = LastBookmarkAction.REMOVE
                        showBookmarkRemovedBanner.value = bookmarkEntity
                    }
                }
        )
    }

    private fun hardDeleteBookmark(bookmarkEntity: BookmarkEntity) {
        compositeDisposable.add(
            Single.fromCallable {
                BookmarkDBUtils.hardDeleteBookmark(
                    bookmarkEntity
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    //finished
    private fun addBookToFinished() {
        // The server call's result and errors are both ignored; the sticky FinishedChange is
        // posted right away regardless, so subscribers that register later still receive it.
        compositeDisposable.add(
            baseApiRepository.addFinishedBook(this.uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        )
        val bus = EventBus.getDefault()
        bus.postSticky(FinishedChange(this.uuid, true))
    }

    //error util

    private fun handleError(throwable: Throwable?) {
        error.postValue(throwable)
    }

    fun onOrientationChange(orientation: Int) {
        deviceOrientation.value = orientation
    }

    fun checkShowInitialLoading() {
        // A null playbackState value, or any state other than STATE_NONE, leaves controlState as
        // it is.
        if (playbackState.value?.state == PlaybackStateCompat.STATE_NONE) {
            controlState.set(ControlAudioView.ControlState.SHOW_LOADING)
        }
    }
}
