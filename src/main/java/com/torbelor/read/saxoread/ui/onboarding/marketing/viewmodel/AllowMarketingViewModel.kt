/*
 * Sends the user's marketing email consent to the backend and emits loading and close events for
 * the onboarding screen. Each public action raises its own loading flag and submits the choice on
 * the IO dispatcher. When the request finishes, with success or error, the action clears its flag
 * and fires one close event. Errors go to the shared response helper; a success body is ignored.
 */
package com.torbelor.read.saxoread.ui.onboarding.marketing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.ui.extension.executePost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllowMarketingViewModel(val baseApi: BaseApiRepository) : ViewModel() {
    /**
     * Posted true before the request starts and false after it ends, independently of the decline
     * flag.
     */
    val confirmLoading = SingleLiveEvent<Boolean>()
    val declineLoading = SingleLiveEvent<Boolean>()
    val close = SingleLiveEvent<Unit>()

    fun confirmMarketing() {
        confirmLoading.postValue(true)
        submitMarketingResponse(isConfirmed = true, onDone = {
            confirmLoading.postValue(false)
            close.executePost()
        })
    }

    fun declineMarketing() {
        declineLoading.postValue(true)
        submitMarketingResponse(isConfirmed = false, onDone = {
            declineLoading.postValue(false)
            close.executePost()
        })
    }

    private fun submitMarketingResponse(isConfirmed: Boolean, onDone: () -> Unit) {
        // This block runs off the main thread, so every LiveData update inside it uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = baseApi.allowEmailSubscription(isConfirmed)) {
                is ApiResult.Success -> handleResponse(response.data)
                is ApiResult.Error -> handleError(response.error)
            }
            // Runs after either branch, so the screen closes even when the request fails.
            onDone()
        }
    }

    private fun handleResponse(data: GeneralResponse) = Unit

    private fun handleError(error: Any?) {
        ResponseHelper.getInstance().handleError(error, null)
    }
}
