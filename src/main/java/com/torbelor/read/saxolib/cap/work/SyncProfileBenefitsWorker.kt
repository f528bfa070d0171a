/*
 * Fetches the profile benefits in a WorkManager job, passes the streaming cap part to
 * SyncCapInfoWorker, and returns the whole benefits object as a Gson JSON string in the job's
 * output data. An API error or an empty body goes to handleError, and its Result becomes the job's
 * result. Code watching the job reads the output back through getResult, using the same key and
 * class.
 */
package com.torbelor.read.saxolib.cap.work

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.work.BaseCoroutineWorker

class SyncProfileBenefitsWorker(context: Context, params: WorkerParameters) :
    BaseCoroutineWorker(context, params) {

    private val baseApiRepository: BaseApiRepositoryImpl by lazy { BaseApiRepositoryImpl() }

    override suspend fun doWork(): Result {
        return when (val result = baseApiRepository.getProfileBenefitsV2()) {
            is ApiResult.Success -> handleLoadedBenefits(result.data)
            is ApiResult.Error -> handleError(result.error)
        }
    }

    private fun handleLoadedBenefits(data: ProfileBenefits?): Result {
        // Only a null body reaches the elvis branch, because the inner return leaves the function
        // with success. A JSON failure in buildResult therefore still gives success, with empty
        // output.
        return data?.let {
            SyncCapInfoWorker.handleResponse(it.streamingCap)

            val result = Result.success(buildResult(it))
            return result
        } ?: handleError(Throwable("No data in the response."))
    }

    private fun buildResult(transcodeWebhook: ProfileBenefits): Data {
        try {
            val benefitsAsString = Gson().toJson(transcodeWebhook, ProfileBenefits::class.java)
            return Data.Builder()
                .putString(RESULT_PROFILE_BENEFITS, benefitsAsString)
                .build()
        } catch (ex: Exception) {
            // The value from handleError is dropped here, and the method falls through to the
            // empty Data below.
            handleError(ex)
        }

        return Data.Builder()
            .build()
    }

    companion object {
        private const val RESULT_PROFILE_BENEFITS = "Sync.cap.worker.profile.benefits"

        /**
         * Returns null when the key is absent, since Gson parses a null string to null, and also
         * when parsing throws.
         */
        fun getResult(data: WorkInfo): ProfileBenefits? {
            try {
                val benefitsAsString = data.outputData.getString(RESULT_PROFILE_BENEFITS)
                return Gson().fromJson(benefitsAsString, ProfileBenefits::class.java)
            } catch (ex: Exception) {
                handleError(ex)
            }

            return null
        }
    }
}
