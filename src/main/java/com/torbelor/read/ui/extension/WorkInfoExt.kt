package com.torbelor.read.ui.extension

import androidx.work.Data
import androidx.work.WorkInfo

typealias OnSuccess = (Data) -> Unit

typealias OnCanceled = () -> Unit

typealias OnError = (Data,WorkInfo.State) -> Unit

fun WorkInfo.process(
    onSuccess: OnSuccess,
    onCanceled: OnCanceled = {},
    onError: OnError = { _: Data, _: WorkInfo.State -> }
) {
    // BLOCKED is reported through onError just like FAILED. CANCELLED invokes onCanceled; every other state invokes no callback.
    when (state) {
        WorkInfo.State.SUCCEEDED -> onSuccess(outputData)
        WorkInfo.State.FAILED -> onError(outputData, WorkInfo.State.FAILED)
        WorkInfo.State.BLOCKED -> onError(outputData, WorkInfo.State.BLOCKED)
        WorkInfo.State.CANCELLED -> onCanceled()
        else ->  Unit
    }
}
