/*
 * Uploads locally stored events to a server in batches and removes each batch once the server
 * accepts it. `doWork` loops up to `MAX_TRY_COUNT` times: it reads up to `MAX_SENT_SIZE` rows,
 * builds a JSON array and sends it. On success, a book-open event in the batch triggers an
 * active-shelf refresh and the rows are deleted before the next pass. On an API error it logs
 * connectivity and a sample of the batch, then returns whatever `handleError` decides. An empty
 * read ends the run with success, and a thrown exception ends it with failure.
 */
package com.torbelor.read.saxolib.event.service.work

import android.content.Context
import android.text.TextUtils

import androidx.work.WorkerParameters

import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.RefreshHelper
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.repository.impl.EventsApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.bus.UpdateShelfEvent
import com.torbelor.read.saxolib.entity.EventEntity
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.work.BaseCoroutineWorker

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

import retrofit2.Response

class SendEventsWorker(context: Context, params: WorkerParameters) :
    BaseCoroutineWorker(context, params) {

    companion object {
        const val TAG = "SendEventsWorkerTag"
    }

    /**
     * Lazy, so the database helper and API repository are only touched once `doWork` actually
     * runs.
     */
    private val dbDao by lazy {
        DatabaseHelper.getInstance().getEventsEntityDao()
    }

    private val eventsApi by lazy {
        EventsApiRepositoryImpl()
    }

    private val logger by lazy {
        AppServices.get(LoggingManagerApi::class.java)
    }

    /**
     * Rows per request; with `MAX_TRY_COUNT` this caps one run at 20 × 100 = 2000 events.
     */
    private val MAX_SENT_SIZE = 100L
    private val MAX_TRY_COUNT = 20L

    override suspend fun doWork(): Result {
        try {
            logger.debug(
                Logger.Category.SaxoSendEventsWorker,
                "SendEventsWorker: Started. Run attempt: $runAttemptCount"
            )

            // Stamps the start of every attempt, including retries, under a fixed preference key.
            CorePreferences.putLongData(
                "send.events.worker.start.time.key",
                System.currentTimeMillis()
            )

            // Each pass re-queries instead of paging, because the previous batch was already
            // deleted. For example, 250 stored rows go out as 100, 100 and 50, and the fourth pass
            // finds nothing and returns success.
            repeat(MAX_TRY_COUNT.toInt()) {
                val events = getEventsToSend()
                // `getEventsToSend` also returns an empty list when the query throws, so a read
                // failure ends here as success too.
                if (events.isEmpty()) {
                    logger.debug(Logger.Category.SaxoSendEventsWorker, "No events to be sent.")
                    return Result.success()
                }

                logger.debug(
                    Logger.Category.SaxoSendEventsWorker,
                    "SendEventsWorker: Started send. Try count: $it Events count: ${events.size}"
                )

                val arrayEvents = buildBody(events)

                val result = eventsApi.sendEvents(arrayEvents)

                when (result) {
                    is ApiResult.Success -> {
                        val successResult = handleSuccess(events)
                        // If deleting fails, the run stops with failure and the sent rows stay in
                        // the table, so a later run sends them again.
                        if (successResult is Result.Failure) return successResult
                    }

                    is ApiResult.Error -> {
                        // The first failed request ends the whole run without deleting anything;
                        // the unsent rows remain for a later run.
                        return handleSendEventsError(events, result.error)
                    }
                }
            }
        } catch (e: Exception) {
            logger.error(Logger.Category.SaxoSendEventsWorker, "", e)
            return Result.failure()
        }

        // Reached only after 20 successful batches; any rows still left wait for the next
        // scheduled run.
        return Result.success()
    }

    private fun handleSendEventsError(events: List<EventEntity>, error: Any): Result {
        logCommonInfo(error)
        logActualBadEvents(events)
        return handleError(error)
    }

    private fun getEventsToSend(): List<EventEntity> {
        return try {
            // No ordering is applied, so which 100 rows come back is up to the database.
            val preparedQuery = dbDao.queryBuilder()
                .limit(MAX_SENT_SIZE)
                .prepare()

            dbDao.query(preparedQuery)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.error(Logger.Category.SaxoSendEventsWorkerGetEvents, "", e)
            emptyList()
        }
    }

    private fun buildBody(events: List<EventEntity>): JSONArray {
        val arrayEvents = JSONArray()

        events.forEach { event ->
            arrayEvents.put(event.buildAsJSON())
        }

        logger.debug(Logger.Category.SaxoSendEventsWorker, arrayEvents.toString())

        return arrayEvents
    }

    private fun handleSuccess(events: List<EventEntity>): Result {
        logger.debug(
            Logger.Category.SaxoSendEventsWorker,
            "onResponse. Response isSuccessful: True"
        )

        refreshActiveShelfIfNeeded(events)

        return deleteSentEvents(events)
    }

    private fun deleteSentEvents(events: List<EventEntity>): Result {
        return try {
            // Deletes exactly the entities that were sent; rows inserted during the request are
            // kept for the next pass.
            val deleted = dbDao.delete(events)

            logger.debug(Logger.Category.SaxoSendEventsWorker, "Started delete. Deleted rows: $deleted")

            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            logger.error(Logger.Category.SaxoSendEventsWorkerDeleteEvents, "", e)
            Result.failure()
        }
    }

    private fun logCommonInfo(error: Any?) {
        // For an HTTP `Response` the logged text is only the connectivity state; any other error
        // gets a generic prefix. If `NetworkApi` is not registered, the safe call prints `null`.
        val isConnected = if (error is Response<*>) {
            val isSuccessful = error.isSuccessful

            val errorBody = error.getBadRequestMessage()
            "Is network connected: ${AppServices.get(
                NetworkApi::class.java
            )?.isConnected()}"
        } else {
            "Host, Refresh, DB failure\nIs network connected: ${AppServices.get(NetworkApi::class.java)?.isConnected()}"
        }

        AppServices.get(LoggingManagerApi::class.java).error(Throwable(isConnected))
    }

    private fun logActualBadEvents(events: List<EventEntity>) {
        val errorEvents = JSONArray()

        // Sample at most four events spread across the batch
        val step = when {
            // Step values keep the samples spread out. For 60 events, step 17 picks indices 0, 17,
            // 34 and 51. For 12 events, step 4 picks 0, 4 and 8. For 5 events, step 2 picks 0, 2
            // and 4.
            events.size >= 50 -> 17
            events.size >= 25 -> 9
            events.size >= 10 -> 4
            else -> 2
        }

        // With an empty list the range 0..-1 is empty, so an empty array `[]` is still logged.
        for (i in 0 .. events.size-1 step step) {
            if (errorEvents.length() < 4) {
                errorEvents.put(events[i].buildAsJSON())
            } else {
                break
            }
        }

        AppServices.get(LoggingManagerApi::class.java).error(Throwable(errorEvents.toString()))

        logBookOpenedEventSeparately(events)
    }

    /**
     * Unlike the sample above, this logs every book-open event in the batch with no cap, and logs
     * nothing when there are none.
     */
    private fun logBookOpenedEventSeparately(events: List<EventEntity>) {
        val errorEvents = JSONArray()

        events.forEach {
            if (it.type.equals(EventType.BOOK_OPEN.id)) {
                errorEvents.put(it.buildAsJSON())
            }
        }

        if (errorEvents.length() != 0) {
            AppServices.get(LoggingManagerApi::class.java).error(Throwable(errorEvents.toString()))
        }
    }

    private fun refreshActiveShelfIfNeeded(events: List<EventEntity>) {
        // Only the first book-open event's ISBN is posted, once per batch, even when several books
        // were opened.
        val bookOpenEvent = events.firstOrNull { it.type == EventType.BOOK_OPEN.id }
        bookOpenEvent?.let {
            EventBus.getDefault().post(UpdateShelfEvent(BookshelfTab.ACTIVE, it.isbn))
        }
    }

    /**
     * Prefers the description from `RefreshHelper`, then the HTTP status message, then a fixed
     * fallback text.
     */
    private fun Response<*>.getBadRequestMessage(): String {
        val retrofitError = RefreshHelper.getRetrofitError(this)
        if (retrofitError != null) return retrofitError.description
        return if (!TextUtils.isEmpty(message())) message() else "No error message"
    }

}
