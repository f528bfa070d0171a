/*
 * Loads subscription links once, when the view model is built, and passes them to the UI through
 * LiveData and single-shot events. The init block calls getSubscriptionUrl, which turns loading on
 * and sends success to handleResponse and errors to handleError; both turn loading off.
 * handleResponse posts the trial flag, the monthly link for tab preparation, the prices and the
 * stored response. The continue clicks read that stored response to choose a payment URL.
 * startRestartPanJob delays and debounces the books pan signal.
 */
package com.torbelor.read.saxoread.ui.subscription.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.SubscriptionLinksResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.requestWithLoadingTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    val baseApiRepository: BaseApiRepository
) : ViewModel() {

    companion object {
        /**
         * Milliseconds that startRestartPanJob waits before it posts startBooksPan.
         */
        const val RESTART_PAN_DELAY = 300L
        const val ONE_MONTH_TITLE = "One month"
        const val ONE_YEAR_TITLE = "One year"
    }

    /**
     * Written with postValue, so its value appears only after the main thread runs the post; until
     * then both continue clicks do nothing.
     */
    private val subscriptionResponse = MutableLiveData<SubscriptionLinksResponse>()

    /**
     * Holds the single pending pan restart; a new request or onCleared cancels it.
     */
    private var restartPanJob: Job? = null

    val showLoading: MutableLiveData<Boolean> = MutableLiveData()
    val doClose = SingleLiveEvent<Unit>()
    val startBooksPan = SingleLiveEvent<Unit>()

    val trialAvailable = MutableLiveData<Boolean>()

    val prepareTabConnection = SingleLiveEvent<String>()
    val goToPaymentURL = SingleLiveEvent<String>()

    val initTitles = MutableLiveData<Pair<Double, Double>>()
    val initBooks = MutableLiveData<Unit>()

    init {
        getSubscriptionUrl()
    }

    fun close() {
        doClose.postValue(Unit)
    }

    fun startRestartPanJob() {
        // Cancelling first debounces the calls: three calls 100 ms apart post startBooksPan once,
        // 300 ms after the last call.
        restartPanJob?.cancel()
        restartPanJob = viewModelScope.launch(Dispatchers.IO) {
            delay(RESTART_PAN_DELAY)
            startBooksPan.postValue(Unit)
        }
        restartPanJob?.start()
    }

    fun onMonthContinueClick() {
        subscriptionResponse.value?.let { response -> goToPaymentURL.postValue(response.subscriptions.getMonthLink()) }
    }

    fun onYearContinueClick() {
        subscriptionResponse.value?.let { response -> goToPaymentURL.postValue(response.subscriptions.getYearLink()) }
    }

    override fun onCleared() {
        super.onCleared()
        restartPanJob?.cancel()
    }

    private fun getSubscriptionUrl() {
        showLoading.postValue(true)
        requestWithLoadingTime(baseApiRepository::getSubscriptionLink) { response ->
            if (response is ApiResult.Success) {
                handleResponse(response.data)
            } else if (response is ApiResult.Error) {
                handleError(response.error)
            }
        }
    }

    private fun handleError(error: Any?) {
        ResponseHelper.getInstance().handleError(error, null)
        showLoading.postValue(false)
    }

    private fun handleResponse(data: SubscriptionLinksResponse?) {
        data?.let {
            // A null trialavailable counts as false.
            trialAvailable.postValue(it.trialavailable == true)
            prepareTabConnection.postValue(it.subscriptions.getMonthLink())
            // The first value is the monthly price and the second is the annual price.
            initTitles.postValue(Pair(it.priceMonthly, it.priceAnnual))
            initBooks.executePost()
            subscriptionResponse.postValue(it)
        }
        showLoading.postValue(false)
    }

    // Falls back to the first link when no titled match has a URL
    fun List<SubscriptionLinksResponse.SubscriptionLink>.getMonthLink(): String? {
        // An empty list makes this[0] throw IndexOutOfBoundsException. With entries ["One year",
        // "One month" with a null URL], the method returns the first entry's URL.
        return this.firstOrNull { it.title == ONE_MONTH_TITLE }?.subscriptionUrl
            ?: this[0].subscriptionUrl
    }

    /**
     * Same selection as getMonthLink, matched on ONE_YEAR_TITLE.
     */
    fun List<SubscriptionLinksResponse.SubscriptionLink>.getYearLink(): String? {
        return this.firstOrNull { it.title == ONE_YEAR_TITLE }?.subscriptionUrl
            ?: this[0].subscriptionUrl
    }
}
