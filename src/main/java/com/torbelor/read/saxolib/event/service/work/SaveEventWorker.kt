/*
 * Persists one queued event as an EventEntity row. doWork skips input with no keys, then reads the
 * event type, data string, ISBN, product identifier and product id from inputData under the
 * companion keys. It adds auth id, user UUID and device id from AppServices, a UTC microsecond
 * timestamp, the OS name and extras from EventUtils, and writes the row with createOrUpdate. Any
 * exception while building or saving returns failure.
 */
package com.torbelor.read.saxolib.event.service.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.j256.ormlite.dao.Dao
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.saxolib.entity.EventEntity
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.event.utils.EventUtils
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils

class SaveEventWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {

    /**
     * Input keys a caller must use when building this worker's Data; a missing key leaves that
     * field unset.
     */
    companion object {
        const val ItemEventType = "SaveEventWorker_EventTypeId"
        const val ItemDataString = "SaveEventWorker_DataString"
        const val ItemProductIdentifier = "SaveEventWorker_ProductIdentifier"
        const val ItemProductId = "SaveEventWorker_ProductId"
        const val ItemIsbn = "SaveEventWorker_Isbn"
    }

    private val dbHelper: DatabaseHelper by lazy { DatabaseHelper.getInstance() }
    private val dbDao: Dao<EventEntity, Int> by lazy { dbHelper.getEventsEntityDao() }
    private val authDataApi: AuthDataApi? by lazy { AppServices.get(AuthDataApi::class.java) }
    private val deviceInfo: DeviceInfoApi? by lazy { AppServices.get(DeviceInfoApi::class.java) }
    private val logger: LoggingManagerApi by lazy { AppServices.get(LoggingManagerApi::class.java) }

    /**
     * Empty input returns success rather than failure, so the job ends as done with nothing
     * written.
     */
    override fun doWork(): Result {

        if (!isDataValid())
            return Result.success()

        var workerResult: Result

        try {
            val type = inputData.getString(ItemEventType)
            val entity = buildEventEntity(type)

            // createOrUpdate inserts the entity, or updates the row whose id matches.
            dbDao.createOrUpdate(entity)
            logger.debug(Logger.Category.SaxoEvents, "SaveEventWorker: Event saved. $type")
            workerResult = Result.success()

        } catch (ex: Exception) {
            ex.printStackTrace()
            logger.error(ex)
            workerResult = Result.failure()

        }

        return workerResult
    }

    private fun isDataValid(): Boolean {

        if (inputData.keyValueMap.isEmpty()) {
            logger.debug(Logger.Category.SaxoEvents, "SaveEventWorker: No data to save.")
            return false
        }

        return true
    }

    private fun buildEventEntity(type: String?): EventEntity {
        val builder = EventEntity.EventEntityBuilder()

        type?.let {
            builder.setType(it)
        }
        // A null type still produces a row with no type set; the raw input is logged to trace it.
        if (type == null) {
            logger.debug(Logger.Category.SaxoEvents, "Type: null Data:" + inputData.toString())
        }


        // Missing services give empty strings rather than nulls for auth id, device id and user
        // UUID.
        builder.setAuthId(authDataApi?.getAuthID() ?: "")
        builder.setDeviceId(deviceInfo?.getDeviceId() ?: "")
        builder.setTime(SaxoLibUtils.currentTimeInUTCMicro())
        builder.setAppOs("android")
        builder.setCustomHandling(hasCustomHandling(type))
        builder.setExtras(EventUtils.buildExtras().toString())

        val dataString = inputData.getString(ItemDataString)
        dataString?.let {
            builder.setData(it)
        }

        builder.setUserUUID(authDataApi?.getUserUUID() ?: "")

        val isbn = inputData.getString(ItemIsbn)
        isbn?.let {
            builder.setIsbn(it)
        }
        val productIdentifier = inputData.getString(ItemProductIdentifier)
        productIdentifier?.let {
            builder.setProductIdentifier(it)
        }

        // -1 marks an absent product id, so 0 and any positive id are stored as strings, e.g. 42
        // becomes "42".
        val productId = inputData.getInt(ItemProductId, -1)
        if (productId > -1) {
            builder.setProductId(productId.toString())
        }

        return builder.build()
    }

    /**
     * Only BOOK_OPEN is flagged for custom handling, the same type EventsManagerImpl forces to
     * send at once.
     */
    private fun hasCustomHandling(type: String?): Boolean {
        return type == EventType.BOOK_OPEN.id
    }
}
