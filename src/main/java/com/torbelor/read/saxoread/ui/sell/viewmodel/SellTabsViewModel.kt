/*
 * Backs a tabbed list of the seller's used books: for sale, awaiting shipment and sold. Tab
 * positions are mapped through `SellTabType.from`. `refreshTab` picks the matching repository
 * request and hands it to `getFromApi`, which parses the response and posts the products to that
 * tab's own LiveData. `showLoading` carries a (tab, flag) pair so each tab can tell whether the
 * update is its own. Unsuccessful HTTP responses go to `showResponseError`, while exceptions go to
 * `showThrowableError`. `pageChanged`, `openPage`, `refreshCurrentTab` and
 * `updateToolbarElevation` only pass UI events between the host and its pages. Every subscription
 * is added to `compositeDisposable`, which `onCleared` disposes.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.torbelor.read.core.net.model.responsemodel.UsedBooksResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxoread.ui.sell.model.SellTabType
import com.torbelor.read.saxoread.utils.P2PUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

class SellTabsViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val baseApiRepository: BaseApiRepository = BaseApiRepositoryImpl()

    val pageChanged = MutableLiveData<Int>()
    val showLoading = MutableLiveData<Pair<SellTabType, Boolean>>()
    val showResponseError = SingleLiveEvent<Response<*>>()
    val showThrowableError = SingleLiveEvent<Throwable>()

    val awaitingShipmentData = MutableLiveData<List<P2PProduct>>()
    val forSaleData = MutableLiveData<List<P2PProduct>>()
    val soldData = MutableLiveData<List<P2PProduct>>()

    val openPage = MutableLiveData<Int>()
    val books = MutableLiveData<List<P2PProduct>>()
    val updateToolbarElevation = MutableLiveData<Boolean>()
    val refreshCurrentTab = SingleLiveEvent<Boolean>()

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun updateToolbarElevation(value: Boolean) {
        // This runs off the main thread, so it must use `postValue`. The comparison skips posting
        // when the value already matches the last one set.
        viewModelScope.launch(Dispatchers.IO) {
            if (updateToolbarElevation.value != value) updateToolbarElevation.postValue(value)
        }
    }

    fun openTab(position: Int) {
        val type = SellTabType.from(position)
        // Positions that `from` cannot map return null and are ignored.
        if (type != null) {
            openPage.postValue(type.value)
        }
    }

    fun onPageChanged(page: Int) {
        pageChanged.postValue(page)
    }

    fun refreshCurrentTab() {
        refreshCurrentTab.postValue(true)
    }

    fun refreshTab(position: Int, showLoading: Boolean) {
        val type = SellTabType.from(position)
        if (type != null) {
            refreshBooks(type, showLoading)
        }
    }

    private fun refreshBooks(tabType: SellTabType, showLoading: Boolean) {
        // Each tab type selects its own repository request and target LiveData. Any other value
        // makes no request.
        when (tabType) {
            SellTabType.SELL_TAB_FOR_SALE -> {
                getForSaleBooks(showLoading)
            }
            SellTabType.SELL_TAB_AWAITING -> {
                getAwaitingBooks(showLoading)
            }
            SellTabType.SELL_TAB_SOLD -> {
                getSoldBooks(showLoading)
            }
            else -> {

            }
        }
    }

    private fun getForSaleBooks(showLoading: Boolean) {
        getFromApi(tabType = SellTabType.SELL_TAB_FOR_SALE,
            request = baseApiRepository.getUsedBooksForSale(),
            showLoadingValue = showLoading,
            onPostValue = { products -> forSaleData.postValue(products) })
    }

    private fun getAwaitingBooks(showLoading: Boolean) {
        getFromApi(tabType = SellTabType.SELL_TAB_AWAITING,
            request = baseApiRepository.getUsedBooksAwaiting(),
            showLoadingValue = showLoading,
            onPostValue = { products -> awaitingShipmentData.postValue(products) })
    }

    private fun getSoldBooks(showLoading: Boolean) {
        getFromApi(tabType = SellTabType.SELL_TAB_SOLD,
            request = baseApiRepository.getUsedBooksSold(),
            showLoadingValue = showLoading,
            onPostValue = { products -> soldData.postValue(products) })
    }

    private fun getFromApi(
        tabType: SellTabType,
        request: Observable<Response<Any>>,
        showLoadingValue: Boolean,
        onPostValue: (List<P2PProduct>) -> Unit
    ) {
        // The loading flag is shown only when the caller asks for it. This lets a silent refresh
        // update the data without a spinner.
        if (showLoadingValue) showLoading.postValue(tabType to true)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<Any>> {
                override fun onSubscribe(d: Disposable) {
                    // Adding the disposable here ties the request to the view model's lifetime, so
                    // `onCleared` cancels it.
                    compositeDisposable.add(d)
                }

                override fun onNext(response: Response<Any>) {
                    if (showLoadingValue) showLoading.postValue(tabType to false)
                    if (response.isSuccessful) {
                        // The body arrives untyped as `Any`, so it is serialized back to JSON and
                        // parsed again into `UsedBooksResponse`.
                        val usedBooks =
                            Gson().fromJson(Gson().toJson(response.body()), UsedBooksResponse::class.java)
                        // Failures while converting to products are reported like network errors,
                        // so the tab still gets its loading-off pair and an error.
                        try {
                            val forSaleResponse = P2PUtils.responseToP2PProducts(usedBooks)
                            onPostValue(forSaleResponse)
                        } catch (e: Exception) {
                            showError(tabType, e)
                        }
                    } else {
                        // The loading flag was already cleared above, so only the raw response is
                        // posted for the UI to interpret.
                        showResponseError.postValue(response)
                    }
                }

                override fun onError(e: Throwable) {
                    // Network and stream errors arrive here instead of in `onNext`.
                    showError(tabType, e)
                }

                // All results are handled in `onNext`, so completion needs no action.
                override fun onComplete() {}
            })
    }

    private fun showError(tabType: SellTabType, e: Throwable) {
        // This posts loading-off even when the request started without a loading flag. Observers
        // of that tab may therefore receive a `false` without having received an earlier `true`.
        showLoading.postValue(tabType to false)
        showThrowableError.postValue(e)
    }

}
