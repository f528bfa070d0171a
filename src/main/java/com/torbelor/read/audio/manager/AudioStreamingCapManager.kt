package com.torbelor.read.audio.manager

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.cap.work.CapTimeLeftWorker
import com.torbelor.read.saxolib.cap.work.DecreaseCapTimeWorker.Companion.hitRange
import com.torbelor.read.saxolib.cap.work.SyncCapInfoWorker
import com.torbelor.read.saxolib.extensions.isInForeground
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.work.WorkerFactory
import com.torbelor.read.ui.extension.process
import com.torbelor.read.ui.extension.sendLocalBroadcast
import com.torbelor.read.ui.notification.CapNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioStreamingCapManager(
    private val context: Context,
    private val stopPlayback: (() -> Unit)
) {

    companion object {
        /**
         * Playback seconds that must pass between cap debits. Each full window reports
         * AUDIO_CONSUMED_TIME_MINUTES consumed, so 300 s matches the 5 minutes debited per window.
         */
        private var AUDIO_STREAMING_CAP_SYNC_TIME_LIMIT_SECONDS = 300
        private const val AUDIO_CONSUMED_TIME_MINUTES = 5
        const val BROADCAST_CAP_REACHED = "com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED"
        const val BROADCAST_CAP_REACHED_LOCALLY = "com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED_LOCALLY"
        const val BROADCAST_CAP_TIME_LEFT = "com.torbelor.read.audio.manager.BROADCAST_CAP_TIME_LEFT"
        const val BROADCAST_CAP_DATA = "com.torbelor.read.audio.manager.BROADCAST_CAP_DATA"
    }

    /**
     * Playback position, in seconds, where the current counting window started. 0 means no
     * baseline yet, so a position of exactly 0 is re-taken as the baseline on the next call.
     */
    private var lastCapSyncTime = 0
    /**
     * Each work LiveData observed here, with its observer. WorkManager hands out a new LiveData on
     * every lookup, so release() detaches the observers from these.
     */
    private val observedWork = mutableListOf<Pair<LiveData<WorkInfo?>, Observer<WorkInfo?>>>()

    private val notificationCapManager = CapNotificationManager(context)

    private var isStreamingCapEnabled = false
    private var activeBookId: String? = null

    /**
     * A no-op by default, so observerSyncCap can call it even when no error callback was
     * registered.
     */
    private var handleErrorIfNeeded: (() -> Unit) = {}

    private lateinit var observerSyncCap: Observer<WorkInfo?>
    private lateinit var observerTimeLeft: Observer<WorkInfo?>
    private lateinit var observerDecreaseCapTime: Observer<WorkInfo?>

    init {
        observerDecreaseCapTime = Observer { it ?: return@Observer
            it.process({ data ->
                syncCapInfo(data.hitRange())
            })
        }

        observerSyncCap = Observer { it ?: return@Observer
            // Observers fire on every state change. SUCCEEDED is acted on; a failed or cancelled
            // sync stops no playback and only runs handleErrorIfNeeded.
            if (it.state == WorkInfo.State.SUCCEEDED) {
                val result = SyncCapInfoWorker.getResult(it)
                val isCapReached = result.first

                if (isCapReached) {

                    // Stop the playback once the listening cap has been reached
                    stopPlayback()

                    // If there is no specific handling of an additional errors, let's just
                    // ignore it
                    handleErrorIfNeeded()

                    // A local broadcast reaches only live UI. In the background a notification is
                    // posted instead.
                    if (ProcessLifecycleOwner.get().isInForeground()) {
                        // Will be sending a broadcast only if app is in foreground
                        context.sendLocalBroadcast(
                            Intent(BROADCAST_CAP_REACHED)
                                .putExtra(
                                    BROADCAST_CAP_DATA,
                                    CapReachedInfoEvent(result.second)
                                )
                        )
                    } else {
                        // Show notification that the cap has been reached
                        notificationCapManager.tryToShowCapStatusNotification(
                            bookId = activeBookId,
                            totalTime = result.second,
                            parentActivity = AudioBookActivity::class.java
                        )
                    }
                } else {
                    // If there is no specific handling of an additional errors, let's just
                    // ignore it
                    handleErrorIfNeeded()
                }
            } else if (it.state.isFinished) {
                handleErrorIfNeeded()
            }
        }

        observerTimeLeft = Observer { it ?: return@Observer
            if (it.state == WorkInfo.State.SUCCEEDED) {
                val result = CapTimeLeftWorker.getResult(it)
                val minutesLeft = result.first
                val totalTime = result.second

                if (ProcessLifecycleOwner.get().isInForeground()) {

                    // Will be sending a broadcast only if app is in foreground
                    context.sendLocalBroadcast(
                        Intent(BROADCAST_CAP_TIME_LEFT)
                            .putExtra(
                                BROADCAST_CAP_DATA,
                                CapTimeLeftInfoEvent(minutesLeft, totalTime)
                            )
                    )
                } else {
                    // Show notification updating the time left till the cap
                    notificationCapManager.tryToShowCapStatusNotification(
                        timeLeft = minutesLeft,
                        bookId = activeBookId,
                        totalTime = totalTime,
                        parentActivity = AudioBookActivity::class.java
                    )
                }
            }
        }
    }

    /**
     * Method to trigger AudioStreamingCapManager
     *
     * @param force Set this field to true in order to
     * restart the countdown from 0 for the next consumed time.
     *
     * @param positionSec consumed time from the beginning of the playback
     *
     * @param activeBookId id of the publication that is playing
     */
    fun checkCapTimeLeft(force: Boolean, positionSec: Int, activeBookId: String) {
        // Set before the enabled/released check, so notifications name the current book even while
        // counting is skipped.
        this.activeBookId = activeBookId //set/update active book id for notifications

        // A disabled cap or a released manager never starts workers.
        if (!isStreamingCapEnabled || isReleased)
            return

        if (force) {
            lastCapSyncTime = 0
        }

        // force (or a first call) makes the current position the new baseline, so time before it
        // is not counted.
        if (lastCapSyncTime == 0) {
            lastCapSyncTime = positionSec
        }

        // Example: baseline 120, positionSec 420 gives 300, so 5 minutes are debited and 420
        // becomes the baseline. Seeking backwards gives a negative difference, so nothing fires
        // until the position passes baseline + 300.
        if (positionSec - lastCapSyncTime >= AUDIO_STREAMING_CAP_SYNC_TIME_LIMIT_SECONDS) {
            lastCapSyncTime = positionSec

            WorkerFactory.startDecreaseCapTimeWorker(context, AUDIO_CONSUMED_TIME_MINUTES, null)
                .observeWork(observerDecreaseCapTime)
        }
    }

    /**
     * With the cap disabled the callback runs at once. Otherwise it waits for a successful cap
     * sync.
     */
    fun forceSyncOnError(handleAudioException: (() -> Unit)) {
        if (isStreamingCapEnabled) {
            runSyncCapWorker(handleAudioException)
        } else {
            handleAudioException()
        }
    }

    /**
     * Disposing AudioStreamingCapManager (prevents future notifications to be posted)
     */
    private var isReleased = false

    /**
     * Only detaches observers; scheduled work is not cancelled. isReleased is checked by
     * checkCapTimeLeft only.
     */
    fun release() {
        observedWork.forEach { (work, observer) -> work.removeObserver(observer) }

        isReleased = true
    }

    /**
     * Read and update isStreamCapEnabled variable in background
     */
    suspend fun refreshStreamingCapStatus() {
        // The DB read runs off the caller's thread; the flag stays false until this completes.
        withContext(Dispatchers.Default) {
            isStreamingCapEnabled = PublicationDBUtils.isStreamingCapEnabled()
        }
    }

    private fun runSyncCapWorker(handleAudioException: (() -> Unit)) {
        // Replaces any earlier callback, and clears itself when it runs, so the next sync to
        // finish hands the error on once.
        handleErrorIfNeeded = { handleErrorIfNeeded = {}; handleAudioException() }

        WorkerFactory
            .startSyncCapInfoWorkers(context)
            .first.apply {
                // Only the first work id (cap sync) is observed here; time-left results are not
                // reported on this path.
                WorkManager.getInstance(context).getWorkInfoByIdLiveData(this).observeWork(observerSyncCap)
            }
    }

    private fun syncCapInfo(capRange: CapRange?) {
        val networkApi = AppServices.get(NetworkApi::class.java)

        //Simply counting the Cap Time. No StreamCap sync needed.
        if (networkApi == null || !networkApi.isConnected) {
            // Offline, no server sync is started. The cap is enforced only if offline counting has
            // flagged it as reached.
            if ((CorePreferences.getBoolValue("cap.reached.by.offline.counting"))) {
                stopPlayback()

                if (ProcessLifecycleOwner.get().isInForeground()) {

                    context.sendLocalBroadcast(
                        Intent(BROADCAST_CAP_REACHED_LOCALLY)
                            .putExtra(
                                BROADCAST_CAP_DATA,
                                CapReachedLocallyEvent()
                            )
                    )
                } else {
                    notificationCapManager.showGoOnlineNotification(activeBookId, AudioBookActivity::class.java)
                }

            }

            return
        }

        // A null range means no sync is needed yet.
        if (capRange == null) {
            return
        }

        WorkerFactory
            .startSyncCapInfoWorkers(context)
            .apply {
                // first is the cap sync work, second the time-left work; each has its own
                // observer.
                WorkManager.getInstance(context).getWorkInfoByIdLiveData(this.first).observeWork(observerSyncCap)
                WorkManager.getInstance(context).getWorkInfoByIdLiveData(this.second).observeWork(observerTimeLeft)
            }
    }

    private fun LiveData<WorkInfo?>.observeWork(observer: Observer<WorkInfo?>) {
        observedWork.add(this to observer)
        observeForever(observer)
    }
}
