/*
 * Builds and enqueues the app's WorkManager requests for position sync, offline refresh, epub and
 * audio downloads, reading-cap bookkeeping and event upload. Private build functions set the input
 * data keys, tags, constraints and backoff that each worker type relies on. Public start functions
 * chain these requests, so a later step runs only after the earlier one succeeds. Some start
 * functions hand back request ids or LiveData. Others observe results for a LifecycleOwner and
 * deliver them to callbacks. The event functions use tag queries so the send and check loop is not
 * started twice.
 */
package com.torbelor.read.saxolib.work

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torbelor.read.core.model.DownloadItem
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits
import com.torbelor.read.saxolib.cap.work.CapTimeLeftWorker
import com.torbelor.read.saxolib.cap.work.DecreaseCapTimeWorker
import com.torbelor.read.saxolib.cap.work.SyncCapInfoWorker
import com.torbelor.read.saxolib.cap.work.SyncProfileBenefitsWorker
import com.torbelor.read.saxolib.event.service.work.CheckHasMoreEventsWorker
import com.torbelor.read.saxolib.event.service.work.SaveEventWorker
import com.torbelor.read.saxolib.event.service.work.SendEventsWorker
import com.torbelor.read.saxolib.publication.download.work.DecryptEpubWorker
import com.torbelor.read.saxolib.publication.download.work.DownloadAudioWorker
import com.torbelor.read.saxolib.publication.download.work.DownloadEpubWorker
import com.torbelor.read.saxolib.publication.download.work.InstallEpubWorker
import com.torbelor.read.saxolib.service.work.OfflineSyncWorker
import com.torbelor.read.saxolib.service.work.PositionSyncWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

const val WORKER_PROGRESS = "WORKER_PROGRESS"
const val WORKER_ERROR = "WORKER_ERROR"
const val UPDATE_TIME_STEP = 2L

internal object WorkerFactory {

    /**
     * Holds the ids of both enqueued epub steps, so a caller can observe download and install
     * progress on their own.
     */
    data class DownloadEpubIds(
        val downloadId: UUID,
        val installId: UUID
    )

    /**
     * Each uuid gets its own request, so one failed sync does not block the others; an empty list
     * gives an empty list. The requests are only built here; the caller enqueues them.
     */
    fun buildSyncWorkers(ids: List<String>): List<OneTimeWorkRequest> {
        return ids.map {

            val data = Data.Builder()
                .putString("publication.data.uuid", it)
                .build()

            val constraints = buildNetworkConstraint()

            return@map OneTimeWorkRequest.Builder(PositionSyncWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()
        }
    }

    /**
     * Unlike buildSyncWorkers, all uuids travel in one request as a string array read by
     * OfflineSyncWorker.
     */
    fun buildUpdateOfflineWorker(ids: List<String>): OneTimeWorkRequest {

        val data = Data.Builder()
            .putStringArray("publication.data.uuids", ids.toTypedArray())
            .build()

        val constraints = buildNetworkConstraint()

        return OneTimeWorkRequest.Builder(OfflineSyncWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .build()
    }

    /**
     * Every download-related request is tagged with the item uuid, so all work for one item can be
     * found or cancelled by that tag.
     */
    private fun buildDownloadEpubWorker(item: DownloadItem): OneTimeWorkRequest {

        val data = Data.Builder()
            .putString("Item", item.uuid)
            .build()

        return OneTimeWorkRequest.Builder(DownloadEpubWorker::class.java)
            .addTag(item.uuid)
            .setInputData(data)
            .setConstraints(buildNetworkConstraint())
            .build()
    }

    private fun buildDecryptEpubWorker(item: DownloadItem): OneTimeWorkRequest {
        val data = Data.Builder()
            .putString("Item", item.uuid)
            .build()

        return OneTimeWorkRequest.Builder(DecryptEpubWorker::class.java)
            .addTag(item.uuid)
            .setInputData(data)
            .build()
    }

    /**
     * Local is false because this install follows a network download.
     */
    private fun buildInstallEpubWorker(item: DownloadItem): OneTimeWorkRequest {

        val data = Data.Builder()
            .putString("Item", item.uuid)
            .putBoolean("Local", false)
            .build()

        return OneTimeWorkRequest.Builder(InstallEpubWorker::class.java)
            .addTag(item.uuid)
            .setInputData(data)
            .build()
    }

    /**
     * Audio downloads also wait until storage is not low, on top of needing a connection.
     */
    private fun buildDownloadAudioWorker(item: DownloadItem): OneTimeWorkRequest {

        val data = Data.Builder()
            .putString("Item", item.uuid)
            .build()

        return OneTimeWorkRequest.Builder(DownloadAudioWorker::class.java)
            .setInputData(data)
            .addTag(item.uuid)
            .setConstraints(buildStorageNetworkConstraint())
            .build()
    }

    /**
     * A key is written only for a non-null argument, so the worker can tell an absent value from
     * zero; passing both null yields empty input data.
     */
    private fun buildDecreaseCapTimeWorker(consumedCharacters: Int?, consumedTimeMin: Int?): OneTimeWorkRequest {
        val data = Data.Builder()
            .apply {
                if (consumedCharacters != null)
                    putInt("DecreaseTimeWorker_Item_Characters", consumedCharacters)
                if (consumedTimeMin != null)
                    putInt("DecreaseTimeWorker_Item_Time_Minutes", consumedTimeMin)
            }.build()

        return OneTimeWorkRequest.Builder(DecreaseCapTimeWorker::class.java)
            .setInputData(data)
            .build()
    }


    private fun buildSyncProfileBenefitsWorker(): OneTimeWorkRequest {
        val constraints = buildNetworkConstraint()
        return OneTimeWorkRequest.Builder(SyncProfileBenefitsWorker::class.java)
            .setConstraints(constraints)
            .build()
    }

    private fun buildSyncCapInfoWorker(): OneTimeWorkRequest {
        val constraints = buildNetworkConstraint()
        return OneTimeWorkRequest.Builder(SyncCapInfoWorker::class.java)
            .addTag("TAG_SYNC_CAP_INFO")
            .setConstraints(constraints)
            .build()
    }

    /**
     * Linear backoff waits 30 s more on each retry, 30 s, 60 s, 90 s, when the worker asks to
     * retry. The tag is what isEventsLoopRunning and startSaveEventsWorker query.
     */
    private fun buildSendEventsWorker(): OneTimeWorkRequest {
        val constraints = buildNetworkConstraint()
        return OneTimeWorkRequest.Builder(SendEventsWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
            .addTag("SendEventsWorkerTag")
            .build()
    }

    /**
     * Unlike the send step, this check step has no network constraint.
     */
    private fun buildCheckHasMoreEventsWorker(): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(CheckHasMoreEventsWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
            .addTag("CheckHasMoreEventsWorker")
            .build()
    }

    private fun buildCapTimeLeftWorker(): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(CapTimeLeftWorker::class.java).build()
    }

    private fun buildSaveEventWorker(data: Data): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(SaveEventWorker::class.java)
            .setInputData(data)
            .build()

    fun startDownloadAudioWorker(item: DownloadItem, context: Context): UUID {

        val worker = buildDownloadAudioWorker(item)

        WorkManager.getInstance(context)
            .beginWith(worker)
            .enqueue()

        return worker.id
    }

    /**
     * If the download request fails, the chained install request does not run.
     */
    fun startDownloadEpubSequence(item: DownloadItem, context: Context): DownloadEpubIds {

        val downloadEpubWorker = buildDownloadEpubWorker(item)
        val installEpubWorker = buildInstallEpubWorker(item)
        // The decrypt request is built but not added to the chain
        buildDecryptEpubWorker(item)

        WorkManager.getInstance(context)
            .beginWith(downloadEpubWorker)
            .then(installEpubWorker)
            .enqueue()

        return DownloadEpubIds(downloadEpubWorker.id, installEpubWorker.id)
    }

    /**
     * The parameter order differs from buildDecreaseCapTimeWorker, which takes characters first;
     * the call below swaps them to match.
     */
    fun startDecreaseCapTimeWorker(context: Context, consumedTimeMin: Int?, consumedCharacters: Int?)
            : LiveData<WorkInfo?> {

        val decreaseCapTimeWorker = buildDecreaseCapTimeWorker(consumedCharacters, consumedTimeMin)

        WorkManager.getInstance(context)
            .beginWith(decreaseCapTimeWorker)
            .enqueue()

        return WorkManager.getInstance(context)
            .getWorkInfoByIdLiveData(decreaseCapTimeWorker.id)
    }

    /**
     * JvmOverloads produces a Java overload that leaves out the cap callback, which then defaults
     * to a no-op.
     */
    @JvmOverloads
    fun startSyncProfileBenefitsWorker(
        context: Context,
        owner: LifecycleOwner,
        onResult: (ProfileBenefits) -> Unit,
        onCapTimeLeftReceived: (Int, Int) -> Unit = { _, _ -> }
    ) {
        val benefitsWorker = buildSyncProfileBenefitsWorker()
        val capTimeLeftWorker = buildCapTimeLeftWorker()

        // The time-left worker runs only after benefits sync succeeds, so its callback fires only
        // in that case.
        WorkManager.getInstance(context)
            .beginWith(benefitsWorker)
            .then(capTimeLeftWorker)
            .enqueue()

        subscribeForBenefitsResponse(
            WorkManager.getInstance(context),
            benefitsWorker.id,
            owner,
            onResult
        )
        subscribeForCapTimeLeftData(
            WorkManager.getInstance(context),
            capTimeLeftWorker.id,
            owner,
            onCapTimeLeftReceived
        )
    }

    @JvmOverloads
    fun startSyncCapInfoWorkers(
        context: Context,
        owner: LifecycleOwner,
        onCapTimeLeftReceived: (Int, Int) -> Unit = { _, _ -> }
    ) {
        val syncCapInfoWorker = buildSyncCapInfoWorker()
        val capTimeLeftWorker = buildCapTimeLeftWorker()

        WorkManager.getInstance(context)
            .beginWith(syncCapInfoWorker)
            .then(capTimeLeftWorker)
            .enqueue()

        subscribeForCapTimeLeftData(
            WorkManager.getInstance(context),
            capTimeLeftWorker.id,
            owner,
            onCapTimeLeftReceived
        )
    }

    /**
     * This overload observes nothing and returns both ids, sync first and time-left second, for
     * the caller to watch.
     */
    fun startSyncCapInfoWorkers(context: Context): Pair<UUID, UUID> {
        val syncCapInfoWorker = buildSyncCapInfoWorker()
        val capTimeLeftWorker = buildCapTimeLeftWorker()

        WorkManager.getInstance(context)
            .beginWith(syncCapInfoWorker)
            .then(capTimeLeftWorker)
            .enqueue()

        return Pair(syncCapInfoWorker.id, capTimeLeftWorker.id)
    }

    fun startSendEventsWorker(context: Context) {
        val sendEventsWorker = buildSendEventsWorker()
        val checkHasMoreEventsWorker = buildCheckHasMoreEventsWorker()

        // REPLACE cancels any unfinished chain under this unique name and starts a new
        // send-then-check chain.
        WorkManager
            .getInstance(context)
            .beginUniqueWork(
                "SendEventsWorkerTag",
                ExistingWorkPolicy.REPLACE,
                sendEventsWorker
            )
            .then(checkHasMoreEventsWorker)
            .enqueue()
    }

    /**
     * Only non-null fields are written to the input data. dataString has no default, so callers
     * must pass it, even as null.
     */
    fun startSaveEventsWorker(
        context: Context,
        eventTypeId: String? = null,
        productId: Int? = null,
        productIdentifier: String? = null,
        isbn: String? = null,
        isForceSendEvents: Boolean = false,
        dataString: String?
    ) {
        val data = Data.Builder()
            .apply {
                if (eventTypeId != null) putString("SaveEventWorker_EventTypeId", eventTypeId)
                if (productId != null) putInt("SaveEventWorker_ProductId", productId)
                if (productIdentifier != null) putString(
                    "SaveEventWorker_ProductIdentifier",
                    productIdentifier
                )
                if (isbn != null) putString("SaveEventWorker_Isbn", isbn)
                if (dataString != null) putString("SaveEventWorker_DataString", dataString)
            }.build()
        val saveEventWorker = buildSaveEventWorker(data)

        // The send step is appended only when no send request with that tag is in ENQUEUED state.
        // For example, a force save while a send is only RUNNING still gets its own chained send,
        // but a force save while one is queued is saved alone.
        if (isForceSendEvents && !isWorkerEnqueued(context, "SendEventsWorkerTag")) {
            WorkManager.getInstance(context)
                .beginWith(saveEventWorker)
                .then(buildSendEventsWorker())
                .enqueue()
        } else {
            WorkManager.getInstance(context)
                .beginWith(saveEventWorker)
                .enqueue()
        }
    }

    /**
     * Enqueues the cap-info sync alone, with no time-left step and no returned id.
     */
    fun startSyncCapInfoWorker(context: Context) {
        val syncCapInfoWorker = OneTimeWorkRequest.Builder(SyncCapInfoWorker::class.java)
            .addTag("TAG_SYNC_CAP_INFO")
            .setConstraints(buildNetworkConstraint())
            .build()

        WorkManager.getInstance(context)
            .beginWith(syncCapInfoWorker)
            .enqueue()
    }

    /**
     * The check-then-enqueue runs in two separate steps, so two callers at the same moment can
     * both enqueue; REPLACE then keeps only the later request.
     */
    fun startEventsLoop(context: Context) {
        if (!isWorkerEnqueuedOrRunning(context, "CheckHasMoreEventsWorker")) {
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    "CheckHasMoreEventsWorker",
                    ExistingWorkPolicy.REPLACE,
                    buildCheckHasMoreEventsWorker()
                )
        }
    }

    fun isEventsLoopRunning(context: Context): Boolean {
        // This is true when either the check step or a send step is enqueued or running, so each
        // active step of the chained loop counts.
        return isWorkerEnqueuedOrRunning(context, "CheckHasMoreEventsWorker") ||
                isWorkerEnqueuedOrRunning(context, "SendEventsWorkerTag")
    }

    /**
     * Only a SUCCEEDED state triggers the callback, and a null result is dropped. Observation
     * follows the owner's lifecycle.
     */
    private fun subscribeForBenefitsResponse(
        workManager: WorkManager,
        workerId: UUID,
        owner: LifecycleOwner,
        onResult: (ProfileBenefits) -> Unit
    ) {
        val capTimeLeftWorkerInfo = workManager.getWorkInfoByIdLiveData(workerId)
        capTimeLeftWorkerInfo.observe(owner) { workInfo ->
            if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                val benefits = SyncProfileBenefitsWorker.getResult(workInfo)
                if (benefits != null)
                    onResult(benefits)
            }
        }
    }

    private fun subscribeForCapTimeLeftData(
        workManager: WorkManager,
        workerId: UUID,
        owner: LifecycleOwner,
        onCapTimeLeftReceived: (Int, Int) -> Unit = { _, _ -> }
    ) {
        val capTimeLeftWorkerInfo = workManager.getWorkInfoByIdLiveData(workerId)
        capTimeLeftWorkerInfo.observe(owner) { workInfo ->
            if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                // The result is destructured in order, characters first and minutes second,
                // matching the callback's parameters.
                val (timeLeftCharacters, timeLeftMinutes) = CapTimeLeftWorker.getResult(workInfo)
                onCapTimeLeftReceived(timeLeftCharacters, timeLeftMinutes)
            }
        }
    }

    private fun buildNetworkConstraint() : Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    private fun buildStorageNetworkConstraint(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .build()

    /**
     * get() blocks the calling thread until WorkManager answers, so this and its callers should
     * not run on the main thread; it can throw the usual Future exceptions.
     */
    private fun getWorkInfo(context: Context, tag: String) : List<WorkInfo> =
        WorkManager
            .getInstance(context)
            .getWorkInfosByTag(tag)
            .get()

    /**
     * Only ENQUEUED counts here, so a request that is already RUNNING does not stop a new send
     * from being chained.
     */
    private fun isWorkerEnqueued(context: Context, tag: String) : Boolean =
        getWorkInfo(context, tag)
            .any {
                it.state == WorkInfo.State.ENQUEUED
            }

    private fun isWorkerEnqueuedOrRunning(context: Context, tag: String) : Boolean =
        getWorkInfo(context, tag)
            .any {
                // Both waiting and running requests count as active, so the loop is not restarted
                // while any step under the tag is in progress.
                it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
            }

}
