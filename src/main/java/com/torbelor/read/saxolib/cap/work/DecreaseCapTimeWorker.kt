package com.torbelor.read.saxolib.cap.work

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils

/**
 * Decrease the left cap minutes based on the input data, then return the cap range to indicate if a
 * remote sync is needed.
 */
class DecreaseCapTimeWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        Log.d(TAG, "Started.")
        PublicationDBUtils.getStreamingCapInfo()?.run {
            // Fail if cap info is empty.
            val info = info ?: return Result.failure()
            // Get the input data.
            val inputConsumedCharacters = inputData.getInt(ItemCharacters, 0)
            // Characters are converted at charsPerHourSetting. For example, 500 characters at 3000
            // per hour adds 500*60/3000 = 10 minutes. Integer division drops any remainder.
            val inputConsumedMinutes = inputData.getInt(ItemTimeMin, 0).let {
                if (inputConsumedCharacters > 0 && charsPerHourSetting > 0) {
                    // Convert number of characters to minutes.
                    it + (inputConsumedCharacters * 60) / charsPerHourSetting
                } else {
                    it
                }
            }
            Log.d(TAG, "Consumption decrease: -${inputConsumedMinutes}min")
            // Fail if there is no time consumption.
            if (inputConsumedMinutes <= 0 && !(inputConsumedMinutes == 0 && inputConsumedCharacters > 0)) return Result.failure()
            var left = info.remainingMinutes - inputConsumedMinutes
            // Clamp so the remaining minutes never go negative.
            left = if (left < 0) 0 else left
            // Update the number.
            try {
                Log.d(TAG, "Left minutes will update to: ${left}min")
                info.remainingMinutes = left
                PublicationDBUtils.updateCapInfo(info)
                // Records whether this local count used up the cap. SyncCapInfoWorker clears this
                // key.
                CorePreferences.putBoolData(
                    "cap.reached.by.offline.counting",
                    left == 0
                )
                Log.d(TAG, "Cap reached locally: ${left == 0}")
                // Calculate and return cap range.
                val range = CapRange.inRange(left)
                Log.d(TAG, "Will request cap sync: $range")
                return Result.success(buildResult(range))
            } catch (e: Exception) {
                e.printStackTrace()
                AppServices.get(LoggingManagerApi::class.java).error(e)
            }
            return Result.failure()
        }
        // A user with no cap info succeeds with no range, stored as -1.
        Log.d(TAG, "User has no cap.")
        return Result.success(buildResult(null))
    }

    /**
     * -1 stands for no range; hitRange maps it back through CapRange.getRange.
     */
    private fun buildResult(range: CapRange?): Data {
        return Data.Builder()
            .putInt(RESULT_HIT_RANGE, range?.id ?: -1).build()
    }

    companion object {
        const val TAG = "DecreaseCapTimeWorker"

        /**
         * The input data of number of characters consumed.
         */
        const val ItemCharacters = "DecreaseTimeWorker_Item_Characters"

        /**
         * The input data of minutes consumed.
         */
        const val ItemTimeMin = "DecreaseTimeWorker_Item_Time_Minutes"

        /**
         * The keys of result.
         */
        const val RESULT_HIT_RANGE = "DecreaseTimeWorker_Range_Hit"

        /**
         * Returns the cap range that has been hit after cap time consumption.
         */
        fun Data.hitRange(): CapRange? {
            return getInt(RESULT_HIT_RANGE, -1).run { CapRange.getRange(this) }
        }
    }
}
