/*
 * Fetches streaming cap info from the server in a background worker and turns the reply into
 * stored state and WorkManager output. A successful reply goes through handleResponse, which
 * writes the cap info and streaming cap status to the database, then adjusts cap preference flags,
 * then builds output with the reached flag and total minutes. An error reply or missing data goes
 * to handleError instead. getResult reads that output back. The cap.reached.by.offline.counting
 * flag cleared here is the one DecreaseCapTimeWorker sets when local counting hits zero.
 */
package com.torbelor.read.saxolib.cap.work

import android.content.Context
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.StreamingCapInfo
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.core.utils.LocaleResolver
import com.torbelor.read.saxolib.extensions.toCapInfoEntity
import com.torbelor.read.saxolib.extensions.toStreamingCapEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.work.BaseCoroutineWorker
import com.torbelor.read.ui.extension.isTodayStartOfTheMonth
import java.util.Calendar

/**
 * The worker to both requesting server an update, as well as fetching the cap info from the result.
 * After a successful server response, the info will be saved to DB through DAO.
 */
class SyncCapInfoWorker(context: Context, params: WorkerParameters) :
    BaseCoroutineWorker(context, params) {

    private val baseApiRepository: BaseApiRepositoryImpl by lazy {
        BaseApiRepositoryImpl()
    }

    /**
     * The when is used as an expression, so these two branches must cover ApiResult for it to
     * compile.
     */
    override suspend fun doWork() = when (val response = baseApiRepository.getStreamingCapInfo()) {
        is ApiResult.Success -> handleResponse(response.data)
        is ApiResult.Error -> handleError(response.error)
    }

    companion object {
        const val TAG_SYNC_CAP_INFO = "TAG_SYNC_CAP_INFO"

        /**
         * Boolean indicates whether the cap is reached.
         */
        private const val RESULT_CAP_INFO_SYNC_IS_CAP_REACHED =
            "Sync.cap.worker.cap.info.reached"
        private const val RESULT_CAP_INFO_SYNC_TOTAL_TIME_MINUTES =
            "Sync.cap.worker.cap.info.reached.total_time"

        /**
         * Process and constructs the result according to the server's response.
         */
        fun handleResponse(data: StreamingCapInfo?): Result {
            // A success with null data is treated as an error, so nothing is saved and no
            // preference changes.
            data ?: return handleError(Throwable("No StreamingCapInfo in the response."))
            // Saving runs before the cache update and result, so an exception here skips both.
            saveToLocalDB(data)
            updateCapRelatedCache(data)
            return Result.success(buildResult(data))
        }

        /**
         * Returns (capReached, totalMinutes). Missing keys give false and 0, as after a failed
         * run.
         */
        fun getResult(data: WorkInfo): Pair<Boolean, Int> {
            return data.outputData.getBoolean(
                RESULT_CAP_INFO_SYNC_IS_CAP_REACHED,
                false
            ) to data.outputData.getInt(RESULT_CAP_INFO_SYNC_TOTAL_TIME_MINUTES, 0)
        }

        private fun buildResult(data: StreamingCapInfo): Data {
            return Data.Builder().putBoolean(
                RESULT_CAP_INFO_SYNC_IS_CAP_REACHED,
                data.streamingCapReached
            ).putInt(
                RESULT_CAP_INFO_SYNC_TOTAL_TIME_MINUTES,
                data.info?.totalHours?.times(60)?.toInt() ?: 0
            ).build()
        }

        private fun saveToLocalDB(data: StreamingCapInfo) {
            // Save cap info.
            data.info?.run {
                // When the info cannot be mapped to an entity, only the cap info save is skipped,
                // and the streaming cap status below is still saved.
                val entity = toCapInfoEntity() ?: return@run
                DatabaseHelper.getInstance().capInfoEntityDao.createOrUpdate(entity)
            }
            // Save streaming cap status.
            DatabaseHelper.getInstance().streamingCapEntityDao
                .createOrUpdate(data.toStreamingCapEntity())
        }

        /**
         * Update affects cap related cache if necessary.
         */
        private fun updateCapRelatedCache(streamingCapInfo: StreamingCapInfo) {
            val currentTime = Calendar.getInstance(LocaleResolver.getCurrentLocale())
            val isTodayTheStartOfTheMonth = currentTime.isTodayStartOfTheMonth()
            // -1 means no monthly reset has been recorded yet. Calendar.MONTH runs 0 to 11, so the
            // first start-of-month run always resets.
            val lastCacheResetMonth = CorePreferences.getIntData("cap.last.cache.reset", -1)
            val currentMonth = Calendar.getInstance(LocaleResolver
                .getCurrentLocale()).get(Calendar.MONTH)

            // Branches are checked in order and only the first match runs. For example, a user
            // without the feature is cleared even at month start, and no reset month is stored for
            // them.
            when {
                // If the feature is not available.
                !streamingCapInfo.hasStreamingCap -> clearCapPreferences()
                // If we need to reset the cache at the start of a new month.
                isTodayTheStartOfTheMonth && lastCacheResetMonth != currentMonth -> {
                    clearCapPreferences()
                    CorePreferences.putIntData("cap.last.cache.reset", currentMonth)
                }
                // If the user still has minutes left.
                (streamingCapInfo.info?.remainingMinutes ?: 0) > 0 -> {
                    clearCapReachedPreferences()
                }
                // General.
                else -> {
                    // Reached only with the feature on, no pending monthly reset and no minutes
                    // left. The server's reached flag is stored as given.
                    CorePreferences.putBoolData(
                        "cap.reached",
                        streamingCapInfo.streamingCapReached
                    )
                }
            }
        }

        /**
         * Clears both reached flags plus the status and notification state keys.
         */
        private fun clearCapPreferences() {
            clearCapReachedPreferences()
            CorePreferences.clearPreferences("cap.status.state")
            CorePreferences.clearPreferences("cap.notification.state")
        }

        /**
         * Removes both the locally counted reached flag and the server-derived reached flag.
         */
        private fun clearCapReachedPreferences() {
            CorePreferences.clearPreferences("cap.reached.by.offline.counting")
            CorePreferences.clearPreferences("cap.reached")
        }
    }
}
