/*
 * Reports a failed worker result as an error through the logging service looked up from
 * AppServices on each call.
 */
package com.torbelor.read.bookreader.viewmodel

import androidx.work.Data
import androidx.work.WorkInfo
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

/**
 * Logs a failed DecreaseTimeWorker result together with its work state.
 */
object ConsumeWorkerFailureLogger : (Data, WorkInfo.State) -> Unit {
    override fun invoke(unused: Data, state: WorkInfo.State) {
        // The message embeds the state, so a FAILED state yields
        // "DecreaseTimeWorker.Result.Failure FAILED".
        AppServices.get(LoggingManagerApi::class.java)
            .error(Throwable("DecreaseTimeWorker.Result.Failure $state"))
    }
}
