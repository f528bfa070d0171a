/*
 * Refreshes stored data for a set of offline publications in the background. It reads the uuid
 * array that WorkerFactory.buildUpdateOfflineWorker puts in the input data and asks the API for
 * those books on the io scheduler. It then writes each returned item into the local database
 * through PublicationDBUtils. If no uuids were passed, it returns failure without any network
 * call.
 */
package com.torbelor.read.saxolib.service.work

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.publication.properties.PositionType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class OfflineSyncWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {
    /**
     * Sync offline books
     */
    override fun createWork(): Single<Result> {
        // The key must match the one WorkerFactory.buildUpdateOfflineWorker writes; a null array
        // sends control to the failure at the end.
        val uuids = inputData.getStringArray("publication.data.uuids")
        uuids?.let {
            return BaseApiRepositoryImpl().getBookData(*it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess { response ->
                    if (response.isSuccessful) {
                        // A null body or a null items list is skipped, so nothing is written; the
                        // map below still turns that response into success.
                        response.body()?.items?.forEach { publication ->
                            val isEpubPublication =
                                publication.position.type == PositionType.EPUB.id
                            // The epub flag is worked out per item, so a batch can mix epub and
                            // audio positions.
                            PublicationDBUtils.createOrUpdatePublication(
                                publication,
                                null,
                                isEpubPublication
                            )
                        }
                    }
                }
                .map { Result.success() }
                .doOnError {
                    Result.failure()
                }
        }
        return Single.just(Result.failure())
    }
}
