/*
 * Turns a scanned barcode into a used-book lookup and reports the result through LiveData fields
 * that the screen observes. A scan posts the code. A blank code then asks for manual input, and
 * any other code starts the network request. The request shows loading, and its handler posts a
 * parsed book, a not-found flag or an error message. Pending requests are held in a composite
 * disposable, which is cleared along with the view model.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.net.rx.SubscribeHandler
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.ui.extension.executePost
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class SellBarcodeViewModel : ViewModel() {

    val code: MutableLiveData<String> = MutableLiveData<String>()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val proceed: MutableLiveData<UsedBookResponse> = MutableLiveData()
    val showError: MutableLiveData<String> = MutableLiveData()
    val showBookNotFountError: MutableLiveData<Boolean> = MutableLiveData()
    val showManualInput: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val apiClient: ApiClient = AppServices.get(ApiClient::class.java)
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val baseApiRepository: BaseApiRepositoryImpl = BaseApiRepositoryImpl()

    fun onCameraBarcodeFound(isbn: String) {
        // The code is posted even when it is blank, so observers see what was scanned before the
        // branch runs.
        code.postValue(isbn)
        if(isbn.isBlank()) {
            showManualInput.executePost()
        } else {
            createP2PProduct(isbn)
        }
    }

    fun createP2PProduct(isbn: String) {
        // Both onError and onResponse set loading back to false, so either outcome ends the
        // loading state.
        loading.postValue(true)
        compositeDisposable.add(apiClient.execute(baseApiRepository.getUsedBookInfo(isbn),
            object : SubscribeHandler<Response<Any>>() {
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    loading.postValue(false)
                    // The message may be null when the throwable or its message is null, and
                    // observers receive that null.
                    showError.postValue(throwable?.localizedMessage)
                }
                override fun onResponse(response: Response<Any>) {
                    super.onResponse(response)
                    loading.postValue(false)
                    // Any status outside 200 to 299, such as 404, counts as book not found rather
                    // than going through showError.
                    if(response.isSuccessful) {
                        // The body arrives untyped, so it is re-serialized into a UsedBookResponse
                        val responseObj = Gson().fromJson(Gson().toJson(response.body()), UsedBookResponse::class.java)
                        proceed.postValue(responseObj)
                    } else {
                        showBookNotFountError.postValue(true)
                    }
                }

            }))

    }

    override fun onCleared() {
        // Clearing disposes the pending subscriptions, so their handlers stop receiving results
        // once the view model is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
