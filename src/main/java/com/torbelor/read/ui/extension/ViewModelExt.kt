/*
 * Runs a request on the IO dispatcher in the view model's scope and delivers its result no sooner
 * than minTime milliseconds after the call. One job only waits and the other runs the request, and
 * whichever finishes second calls onResponse, once.
 */
package com.torbelor.read.ui.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val MIN_TIME_FOR_REQUEST: Long = 1000

fun <T> ViewModel.requestWithLoadingTime(
    request: suspend () -> ApiResult<out T>,
    minTime: Long = MIN_TIME_FOR_REQUEST,
    onResponse: (ApiResult<out T>) -> Unit
) {
    var response: ApiResult<out T>? = null
    // The lock makes the two jobs agree on which of them delivers the response.
    var waited = false
    val lock = Any()

    viewModelScope.launch(Dispatchers.IO) {
        delay(minTime)
        // A null response means the request is still running, so its job delivers instead.
        synchronized(lock) { waited = true; response }?.let(onResponse)
    }

    viewModelScope.launch(Dispatchers.IO) {
        val result = request()
        if (synchronized(lock) { response = result; waited }) {
            onResponse(result)
        }
    }
}
