/*
 * Keeps an event-sending loop alive while the app process runs. doWork first checks for a running
 * app process, then asks the event table whether any row remains. It waits 30 seconds if one does
 * or 5 minutes if the table is empty, stores the planned next run time in CorePreferences and, if
 * the process is still running, starts the send-events worker through WorkerFactory. A database
 * error returns failure and ends the loop without waiting; a missing process returns success and
 * also ends it.
 */
package com.torbelor.read.saxolib.event.service.work

import android.content.Context
import androidx.work.WorkerParameters
import com.j256.ormlite.dao.Dao
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.entity.EventEntity
import com.torbelor.read.saxolib.helper.appProcessRunning
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.work.BaseCoroutineWorker
import com.torbelor.read.saxolib.work.WorkerFactory
import kotlinx.coroutines.delay

class CheckHasMoreEventsWorker(ctx: Context, params: WorkerParameters) : BaseCoroutineWorker(ctx, params) {

    companion object {
        const val TAG = "CheckHasMoreEventsWorker"
    }

    private val dbDao: Dao<EventEntity, Int> by lazy { DatabaseHelper.getInstance().eventsEntityDao }
    private val logger: LoggingManagerApi by lazy { AppServices.get(LoggingManagerApi::class.java) }

    override suspend fun doWork(): Result {

        logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Started. Run attempt: $runAttemptCount")
        if (!appProcessesRunning()) {
            logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Closing events loop")
            return Result.success()
        }
        val (workerResult, hasMore) = hasMoreEvents()

        // Only Success continues the loop; Failure and any other result are returned unchanged.
        when (workerResult) {

            is Result.Success -> {
                return checkSend(hasMore)
            }

            is Result.Failure -> {
                return workerResult
            }
        }

        return workerResult
    }

    /**
     * Picks 300000 ms (5 min) when nothing is left and 30000 ms (30 s) otherwise; the planned end
     * time is saved before suspending, so it is recorded even if the wait is cancelled.
     */
    private suspend fun wait(isLongWait: Boolean){
        val time = if (isLongWait)
            300000L
        else
            30000L

        logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Starting wait for ${time}ms")
        CorePreferences.putLongData("send.events.worker.next.time.key" ,System.currentTimeMillis() + time)
        delay(time)
    }

    private suspend fun checkSend(hasMore: Boolean): Result {
        // Waits longer when no events are left to send
        wait(!hasMore)

        // The process is checked again because it may have ended during the wait; starting no
        // worker closes the loop.
        if (appProcessesRunning()) {
            logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Starting startSendEventsWorker")
            WorkerFactory.startSendEventsWorker(context = applicationContext)
        }
        else {
            logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Closing events loop")
        }
        return Result.success()
    }

    private fun appProcessesRunning(): Boolean {
        logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Searching for app processes")
        val isRunning = applicationContext.appProcessRunning()
        logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "App process found: $isRunning")
        return isRunning
    }

    private fun hasMoreEvents(): Pair<Result, Boolean> {

        var workerResult: Result = Result.success()
        var hasMore = false

        try {
            logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Started hasMoreEvents")
            // Fetching just the first row is enough to tell whether the table holds any event,
            // without loading them all.
            hasMore = dbDao.queryBuilder().queryForFirst() != null
            logger.debug(Logger.Category.SaxoCheckHasMoreEventsWorker, "Has more events to send: $hasMore")

        } catch (ex: Exception) {
            ex.printStackTrace()
            logger.error(Logger.Category.SaxoSendEventsWorkerHasMoreEvents, "", ex)
            workerResult = Result.failure()
        }

        return Pair(workerResult, hasMore)
    }
}
