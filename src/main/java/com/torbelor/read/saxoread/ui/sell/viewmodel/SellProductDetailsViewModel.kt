/*
 * Holds one used-book sale listing for a sell screen and runs its server calls. A P2PProduct is
 * either fetched by id or built locally from a UsedBookResponse, then stored in product. The
 * update methods change that object in place as the user picks condition, shipping, price and
 * terms. createProduct/postProduct and updateProduct turn it into a UsedBookRequest, while
 * deleteProduct, annulOrder and acceptOrder act on its p2pId. The UI hears about results only
 * through the LiveData and SingleLiveEvent fields, and every subscription goes into one
 * CompositeDisposable that onCleared disposes.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.requestmodel.UsedBookRequest
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.net.rx.SubscribeHandler
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.utils.P2PUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class SellProductDetailsViewModel : ViewModel() {

    /**
     * Fetch, post, update and delete go through apiClient.execute with a SubscribeHandler.
     * annulOrder and acceptOrder instead subscribe to the repository stream themselves, with their
     * own schedulers.
     */
    private val apiClient: ApiClient = AppServices.get(ApiClient::class.java)
    private val baseApiRepository = BaseApiRepositoryImpl()
    /**
     * Each request subscription is added here so that onCleared can cancel all of them at once.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    val showError = MutableLiveData<String>()
    val finish = MutableLiveData<Boolean>()
    val product = MutableLiveData<P2PProduct>()
    val cover = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val showSetDefaultDialog = SingleLiveEvent<Any>()
    /**
     * The pair holds the current selectedId and the option labels, which is the shape a
     * single-choice picker needs to show a preselected item.
     */
    val showShippingOptions = SingleLiveEvent<Pair<Int, Array<String>>>()
    val showConditionOptions = SingleLiveEvent<Pair<Int, Array<String>>>()
    val updateShippingSelection = SingleLiveEvent<P2PProduct.Condition>()
    val updateConditionSelection = SingleLiveEvent<P2PProduct.Condition>()
    /**
     * Besides telling the UI the new price, this event's last value is what getConditionPrice
     * reads.
     */
    val updatePrice = SingleLiveEvent<P2PProduct.Price>()

    /**
     * Loads an existing listing from the server. A non-success response posts the not-found
     * message together with finish, so the screen is told to close rather than show an empty
     * listing.
     */
    fun getP2PProduct(id: String, ctx: Context) {
        loading.postValue(true)
        val subscribeApi = baseApiRepository.getUsedBook(
            bookId = id
        )

        compositeDisposable.add(
            apiClient.execute(subscribeApi, object : SubscribeHandler<Response<Any>>() {
                override fun onResponse(response: Response<Any>) {
                    super.onResponse(response)
                    if (response.isSuccessful) {
                        // The body is typed as Any, so it is turned back into JSON and parsed
                        // again as UsedBookResponse to get typed fields.
                        val productResponse = Gson().fromJson(
                            Gson().toJson(response.body()),
                            UsedBookResponse::class.java
                        )

                        product.postValue(
                            P2PUtils.responseToP2PProduct(
                                productResponse,
                                ctx.getString(R.string.select_condition),
                                ctx.getString(R.string.shipping)
                            )
                        )

                        loading.postValue(false)
                    } else {
                        showError.postValue(ctx.getString(R.string.book_not_found))
                        finish.postValue(true)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    showError.postValue(throwable?.localizedMessage)
                    loading.postValue(false)
                }
            })
        )
    }

    /**
     * Builds a fresh listing from book data without a network call, so product is filled the same
     * way getP2PProduct would fill it.
     */
    fun handleP2PProduct(productNew: UsedBookResponse, ctx: Context) {
        loading.postValue(true)
        val product = P2PUtils.responseToNewP2PProduct(
            productNew,
            ctx.getString(R.string.select_condition),
            ctx.getString(R.string.shipping)
        )
        // A locally built listing is always marked DRAFT before anyone can observe it.
        product.status = P2PProduct.Status.DRAFT
        // postValue delivers on the main thread later. Until then, product.value still holds the
        // previous listing, or null, for any method called right after.
        this.product.postValue(product)
    }

    /**
     * Changes the existing Condition object in place and then posts that same object. An id of -1
     * is stored as 0: updateCondition(-1) sets selectedId to 0, and updateCondition(3) sets it to
     * 3. Does nothing while product is empty.
     */
    fun updateCondition(id: Int) {
        product.value?.let {
            if (id == -1) {
                it.condition.selectedId = 0
            } else {
                it.condition.selectedId = id
            }
            updateConditionSelection.postValue(it.condition)
        }
    }

    /**
     * Same rule as updateCondition, applied to shipping: -1 becomes 0, any other id is stored as
     * given.
     */
    fun updateShipping(id: Int) {
        product.value?.let {
            if (id == -1) {
                it.shipping.selectedId = 0
            } else {
                it.shipping.selectedId = id
            }
            updateShippingSelection.postValue(it.shipping)
        }
    }

    /**
     * Offers the save-as-default dialog unless the stored default equals the current shipping id.
     * A missing preference reads as -1. For example, stored 2 and selected 2 shows no dialog,
     * while nothing stored and selected 0 does. With no product or shipping the flag stays false,
     * so the dialog is posted.
     */
    fun shippingSelected() {
        var hasDefaultShipping = false

        product.value?.shipping?.let {
            hasDefaultShipping =
                CorePreferences.getIntData("p2p.default.shipping.period", -1) == it.selectedId
        }

        // Offer to save the selection as default unless it already matches the saved default
        if (!hasDefaultShipping) {
            showSetDefaultDialog.postValue(Any())
        }
    }

    /**
     * Sets the flag that createProduct checks. Does nothing when there is no product.
     */
    fun updateTermsAcceptance(checked: Boolean) {
        product.value?.agreed = checked
    }

    /**
     * Writes the user's price first, so that recalculateTotalPrice works from it. Then it swaps in
     * the recalculated Price object and posts it. Nothing happens when the product has no price.
     */
    fun updatePrice(price: Double) {
        product.value?.let { value ->
            value.price?.let { it.userPrice = price }
            value.price?.let {
                value.price = P2PUtils.recalculateTotalPrice(it)
                updatePrice.postValue(value.price)
            }
        }
    }

    fun saveDefaultShipping() {
        // Falls back to -1 when there is no product or shipping, which shippingSelected then reads
        // as no saved default.
        CorePreferences.putIntData("p2p.default.shipping.period", product.value?.shipping?.selectedId
            ?: -1)
    }

    /**
     * Only an explicit agreed == false blocks the call. A null product passes this check and is
     * then dropped by postProduct. A missing price counts as 10.0, so it passes the floor: 9.99 is
     * rejected and 10.0 is accepted. The floor is checked against userPrice, while the request
     * later sends price.total.
     */
    fun createProduct(context: Context) {
        if (product.value?.agreed == false) {
            showError.postValue(context.getString(R.string.accept_terms_first))
            return
        }

        if ((product.value?.price?.userPrice ?: 10.0) < 10.0) {
            showError.postValue(context.getString(R.string.sell_minimum_profit_error_text))
            return
        }

        // postProduct sets loading again. If its condition checks fail, isValidCondition clears
        // it.
        loading.postValue(true)

        postProduct(context)
    }

    /**
     * Declines the order for this listing's p2pId. The outcome goes to the UI through showError,
     * with fixed texts for success and failure, and loading is cleared in every branch.
     */
    fun annulOrder() {
        if (product.value?.p2pId != null) {
            loading.postValue(true)
            compositeDisposable.add(baseApiRepository.getUsedBookDecline(product.value?.p2pId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        showError.postValue("Success!")
                    } else {
                        showError.postValue("Failed!")
                    }
                    loading.postValue(false)
                }, {
                    showError.postValue(it?.localizedMessage)
                    loading.postValue(false)
                })
            )

        }
    }

    /**
     * Accepts the order. On success the listing is reloaded with the same id, and that reload
     * clears loading once the fresh data arrives. Failure paths clear loading here.
     */
    fun acceptOrder(ctx: Context) {
        product.value?.p2pId?.let { id ->
            loading.postValue(true)
            compositeDisposable.add(baseApiRepository.getUsedBookAccept(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        showError.postValue("Success!")
                        getP2PProduct(id, ctx)
                    } else {
                        showError.postValue("Failed!")
                        loading.postValue(false)
                    }
                }, {
                    showError.postValue(it?.localizedMessage)
                    loading.postValue(false)
                })
            )
        }
    }

    /**
     * Can also be called directly, which skips the terms and price checks in createProduct. The
     * condition and then the shipping must be chosen before a request is built.
     */
    fun postProduct(ctx: Context) {
        val p2pProduct = product.value ?: return

        if (!isValidBookConditions(p2pProduct, ctx)) return

        loading.postValue(true)

        val productRequest = UsedBookRequest(
            isbn = p2pProduct.isbn,
            totalPrice = p2pProduct.price?.total ?: 10.0,
            conditionId = p2pProduct.condition.selectedId,
            shippingPeriodId = p2pProduct.shipping.selectedId

        )

        val subscribeApi = baseApiRepository.postUsedBook(
            request = productRequest
        )

        compositeDisposable.add(
            apiClient.execute(
                subscribeApi,
                object : SubscribeHandler<Response<GeneralResponse>>() {
                    override fun onResponse(response: Response<GeneralResponse>) {
                        super.onResponse(response)
                        if (response.isSuccessful) {
                            // A successful HTTP response can still carry a hard alert. In that
                            // case its message is shown and the screen stays open instead of
                            // finishing.
                            if (response.body()?.isHardAlert == true) {
                                showError.postValue(response.body()?.getLocalizedMessage())
                            } else {
                                finish.postValue(true)
                            }
                        } else {
                            // Non-success responses are passed to the shared ResponseHelper.
                            // Either way, loading is cleared on the next line.
                            ResponseHelper.getInstance().handleResponseError(response, null)
                        }
                        loading.postValue(false)
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        showError.postValue(throwable?.localizedMessage)
                        loading.postValue(false)
                    }
                }
            )
        )
    }

    /**
     * Checks the condition first and the shipping only if the condition passed, so at most one
     * error message is posted.
     */
    private fun isValidBookConditions(p2pProduct: P2PProduct, ctx: Context): Boolean {
        val conditionMessage = ctx.getString(R.string.choose_book_condition)
        val conditionCheck = isValidCondition(p2pProduct.condition, conditionMessage)
        if (!conditionCheck) return false

        val conditionShippingPeriodMessage = ctx.getString(R.string.choose_book_shippin)
        val conditionShippingPeriodCheck =
            isValidCondition(p2pProduct.shipping, conditionShippingPeriodMessage)
        if (!conditionShippingPeriodCheck) return false

        return true
    }

    private fun isValidCondition(
        condition: P2PProduct.Condition,
        errorMessage: String
    ): Boolean {
        // -1 means nothing is selected. updateCondition and updateShipping never store -1, so this
        // fails only while selectedId still holds -1 from when the product was built. On failure
        // it clears the loading flag set by the caller.
        return if (condition.selectedId != -1) {
            true
        } else {
            loading.postValue(false)
            showError.postValue(errorMessage)
            false
        }
    }

    /**
     * Sends an edit of an existing listing. It applies the same price floor as createProduct but
     * skips the terms and condition checks. It expects p2pId to be set, because the !! on it
     * throws a NullPointerException otherwise.
     */
    fun updateProduct(context: Context) {
        if ((product.value?.price?.userPrice ?: 10.0) < 10.0) {
            showError.postValue(context.getString(R.string.sell_minimum_profit_error_text))
            return
        }

        loading.postValue(true)

        // The whole request is skipped when there is no product, even though loading was already
        // set to true above.
        product.value?.let { product ->
            loading.postValue(true)

            val productRequest = UsedBookRequest(
                isbn = product.isbn,
                totalPrice = product.price?.total ?: 10.0,
                conditionId = product.condition.selectedId,
                shippingPeriodId = product.shipping.selectedId

            )

            val subscribeApi = baseApiRepository.updateUsedBook(
                request = productRequest,
                bookId = product.p2pId!!
            )

            compositeDisposable.add(
                apiClient.execute(
                    subscribeApi,
                    object : SubscribeHandler<Response<GeneralResponse>>() {
                        override fun onResponse(response: Response<GeneralResponse>) {
                            super.onResponse(response)
                            if (response.isSuccessful) {
                                if (response.body()?.isHardAlert == true) {
                                    showError.postValue(response.body()?.getLocalizedMessage())
                                } else {
                                    finish.postValue(true)
                                }
                            } else {
                                ResponseHelper.getInstance().handleResponseError(response, null)
                            }

                            loading.postValue(false)
                        }

                        override fun onError(throwable: Throwable?) {
                            super.onError(throwable)
                            showError.postValue(throwable?.localizedMessage)
                            loading.postValue(false)
                        }
                    }
                )
            )
        }
    }

    /**
     * Runs only when the listing has a p2pId. On a clean success only finish is posted and loading
     * is not reset. The hard-alert, failure and error paths each clear loading.
     */
    fun deleteProduct() {
        product.value?.let { product ->
            product.p2pId?.let { p2pId ->
                loading.postValue(true)
                val subscribeApi = baseApiRepository.deleteUsedBook(
                    bookId = p2pId
                )

                compositeDisposable.add(
                    apiClient.execute(
                        subscribeApi,
                        object : SubscribeHandler<Response<GeneralResponse>>() {
                            override fun onResponse(response: Response<GeneralResponse>) {
                                super.onResponse(response)
                                if (response.isSuccessful) {
                                    if (response.body()?.isHardAlert == true) {
                                        showError.postValue(response.body()?.getLocalizedMessage())
                                        loading.postValue(false)
                                    } else {
                                        finish.postValue(true)
                                    }
                                } else {
                                    ResponseHelper.getInstance().handleResponseError(response, null)
                                    loading.postValue(false)
                                }
                            }

                            override fun onError(throwable: Throwable?) {
                                super.onError(throwable)
                                showError.postValue(throwable?.localizedMessage)
                                loading.postValue(false)
                            }
                        }
                    )
                )
            }
        }
    }

    /**
     * Passes the cover value straight through to observers.
     */
    fun updateCover(value: String) {
        cover.postValue(value)
    }

    /**
     * Sends the current shipping choice and its labels to the picker. Does nothing while product
     * is empty.
     */
    fun showShippingOptions() {
        product.value?.let {
            showShippingOptions.postValue(Pair(it.shipping.selectedId, it.shipping.options.toTypedArray()))
        }
    }

    fun showConditionOptions() {
        product.value?.let {
            showConditionOptions.postValue(Pair(it.condition.selectedId, it.condition.options.toTypedArray()))
        }
    }

    /**
     * Looks up the price for a condition index in the last posted updatePrice value, not in
     * product.price. It returns null before any price has been posted or when id is outside 0
     * until size. For example, with three entries, id 2 returns the third price, while 3 and -1
     * return null.
     */
    fun getConditionPrice(id: Int): Double? {
        updatePrice.value?.let {
            if (id in 0 until it.conditionPrices.size) {
                return it.conditionPrices[id]
            }
        }
        return null
    }

    override fun onCleared() {
        // Disposing first cancels in-flight requests, so their callbacks cannot post to this
        // ViewModel after it is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
