/*
 * Decides when to show the Google Play in-app review prompt, using two values kept in
 * CorePreferences. One is a usage counter that incrementReadingTime raises. The other is the time
 * of the last successful review request. The flow is requested only when the counter has reached
 * its limit and enough days have passed since the last prompt, or no prompt has been recorded.
 * onLogout resets both values.
 */
package com.torbelor.read.core.manager.inappreview

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.torbelor.read.core.utils.CorePreferences
import java.util.Date
import java.util.concurrent.TimeUnit

object InAppReviewManager {

    fun showReviewFlowIfPossible(activity: Activity) {
        if (shouldShowReviewFlow()) {
            initGoogleReviewFlow(activity)
        }
    }

    private fun initGoogleReviewFlow(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // The date is saved as soon as review info is obtained, before launching, so the
                // delay starts whatever the launch does.
                CorePreferences.putLongData(REVIEW_LAST_PROMPT_DATE, System.currentTimeMillis())
                val reviewInfo = request.result
                val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {}
            } else Log.i("Exception", request.exception.toString())
        }
    }

    /**
     * Adds one unit per call. The limit is compared in the same units.
     */
    fun incrementReadingTime() {
        val timeSpent = CorePreferences.getLongValue(REVIEW_TIME_LISTENING_AND_READING, 0)
        CorePreferences.putLongData(REVIEW_TIME_LISTENING_AND_READING, timeSpent + 1)
    }

    fun onLogout() {
        CorePreferences.putLongData(REVIEW_TIME_LISTENING_AND_READING, 0)
        CorePreferences.putLongData(REVIEW_LAST_PROMPT_DATE, 0)
    }

    private fun shouldShowReviewFlow(): Boolean = isPromptTimeoutEnded && isEnoughTimeSpent

    private val isPromptTimeoutEnded: Boolean
        get() {
            val date = CorePreferences.getLongValue(REVIEW_LAST_PROMPT_DATE, 0)
            val prevDate = Date(date).time
            // toDays truncates partial days. For example, a prompt 119.9 days ago gives 119, which
            // is below 120, so no prompt is shown.
            val daysDiff: Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prevDate)
            // A stored 0 means no prompt has been recorded yet, or onLogout has cleared it, so the
            // timeout counts as ended.
            return prevDate == 0L || daysDiff >= NEXT_REVIEW_DELAY_IN_DAYS
        }

    private val isEnoughTimeSpent: Boolean
        get() = CorePreferences.getLongValue(REVIEW_TIME_LISTENING_AND_READING, 0) >= REVIEW_TIME_LISTENING_AND_READING_LIMIT
}
