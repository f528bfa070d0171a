/*
 * Background worker that reads the stored streaming cap info and reports its remaining and total
 * minutes as WorkManager output data. doWork converts totalHours to minutes before building the
 * output, and fails when no cap info is stored. getResult reads the same two keys back from a
 * finished WorkInfo.
 */
package com.torbelor.read.saxolib.cap.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils

class CapTimeLeftWorker (context: Context,params: WorkerParameters)
    : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        PublicationDBUtils.getStreamingCapInfo()?.info?.let {
            return Result.success(buildResult(it.remainingMinutes,
                (it.totalHours * 60).toInt()))
        }
        return Result.failure()
    }

    companion object {
        private const val RESULT_CAP_TIME_LEFT = "RESULT_CAP_TIME_LEFT"
        private const val RESULT_CAP_TIME_TOTAL = "RESULT_CAP_TIME_TOTAL"

        /**
         * Returns (left, total). Both are 0 after a failed run, since missing keys fall back to 0.
         */
        fun getResult(data: WorkInfo): Pair<Int,Int> {
            return Pair(data.outputData.getInt(RESULT_CAP_TIME_LEFT,0), data.outputData.getInt(
                RESULT_CAP_TIME_TOTAL,0))
        }

        /**
         * The time left and the total are both in minutes, as the cap dialogs take them.
         */
        private fun buildResult(timeLeftMinutes: Int, capTimeTotal: Int): Data {
            return Data.Builder()
                .putInt(RESULT_CAP_TIME_LEFT, timeLeftMinutes)
                .putInt(RESULT_CAP_TIME_TOTAL, capTimeTotal)
                .build()
        }
    }
}
