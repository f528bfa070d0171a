/*
 * Sends the saved reading position of one publication to the server and hands the reply to
 * PublicationPositionManager. WorkerFactory.buildSyncWorkers supplies the single uuid in the input
 * data. The worker loads the stored publication, passes its position fields to syncPosition, and
 * maps the outcome to a WorkManager result. A missing uuid or publication gives failure at once.
 */
package com.torbelor.read.saxolib.service.work

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import io.reactivex.Single

class PositionSyncWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {
    /**
     * A new manager is made for each worker instance; it is used only inside the success callback.
     */
    val manager = PublicationPositionManager()

    override fun createWork(): Single<Result> {
        val uuid = inputData.getString("publication.data.uuid")

        if (uuid != null) {
            // Inside run, the publication is the receiver, so the bare names passed to
            // syncPosition are its properties.
            PublicationDBUtils.getPublication(uuid)?.run {
                // this.uuid picks the publication's property, because the bare name would resolve
                // to the local input uuid.
                return BaseApiRepositoryImpl().syncPosition(
                    lastModified,
                    fraction,
                    existOffline(),
                    SaxoLibUtils.currentTimeInUTCMicro(),
                    positionType.id,
                    audioFile,
                    audioPosition,
                    epubFile,
                    epubIndex,
                    this.uuid
                ).doOnSuccess {
                    // The response is applied to the same publication object that was read, before
                    // the result becomes success.
                    manager.handleSyncResponse(it, this)
                }.map {
                    Result.success()
                }.onErrorReturn {
                    Result.failure()
                }
            }
        }

        // This is reached when the uuid is missing or getPublication returns null.
        return Single.just(Result.failure())
    }
}
