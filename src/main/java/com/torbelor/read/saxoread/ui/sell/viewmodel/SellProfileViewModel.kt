/*
 * Loads the seller's profile as soon as the view model is created, publishes it through `profile`,
 * and lets the screen send an edited profile back through `updateProfile`. Both requests go
 * through `BaseApiRepositoryImpl` on the IO scheduler, pass results to the main thread and report
 * back only by posting to the LiveData fields: `profile`, `showError`, `finish` and `loading`.
 * Each subscription is kept in one `CompositeDisposable`, which `onCleared` disposes.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.P2PProfile
import com.torbelor.read.saxoread.utils.P2PUtils
import com.torbelor.read.ui.extension.handleResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SellProfileViewModel : ViewModel() {

    val showError = MutableLiveData<String?>()

    val profile = MutableLiveData<P2PProfile>()
    val finish = SingleLiveEvent<Boolean>()
    val loading = SingleLiveEvent<Boolean>()

    private val baseApiRepository = BaseApiRepositoryImpl()
    private val compositeDisposable = CompositeDisposable()

    init {
        // Starting the fetch at construction means it is already running before any observer
        // attaches; `profile` is a MutableLiveData, so an observer that attaches later still
        // receives the last posted value.
        loadProfile()
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing cancels requests still in flight, so their handlers cannot post to LiveData
        // after the view model is cleared.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun updateProfile(p: P2PProfile) {
        loading.postValue(true)
        // The edited profile is published before the server answers and is not rolled back if the
        // update fails, so the screen keeps showing the edited values.
        profile.postValue(p)
        compositeDisposable.add(
            baseApiRepository.updateSellerStatus(
                P2PUtils.uiToProfile(p)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .handleResponse(
                    { response ->
                        if (response.body()?.isHardAlert == true) {
                            // A hard alert shows the server's message and withholds `finish`, so
                            // the screen stays open. A null body makes the check false, so it
                            // counts as success.
                            showError.postValue(response.body()?.localizedMessage)
                        } else {
                            finish.postValue(true)
                        }
                        // `loading` is cleared in both branches, and also in each failure handler
                        // below.
                        loading.postValue(false)
                    },
                    { response ->
                        loading.postValue(false)
                        showError.postValue("Failed to update")
                    },
                    { throwable ->
                        loading.postValue(false)
                        showError.postValue(throwable.localizedMessage)
                    })
        )
    }

    private fun loadProfile() {
        compositeDisposable.add(
            baseApiRepository.getSellerProfile()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).handleResponse(
                    { response ->
                        val profileResponse = response.body()
                        if (profileResponse != null) {
                            // The converted profile is posted even when `datashouldbeconfirmed` is
                            // set, so the form is filled in and the warning appears on top of it.
                            profile.postValue(P2PUtils.responseToUserProfile(profileResponse))
                            if (profileResponse.datashouldbeconfirmed) {
                                showError.postValue("Please fill address and billing data for shipment")
                            }
                        } else {
                            // A response without a body reports the same message as the failure
                            // handler below.
                            showError.postValue("Profile not found")
                        }
                    },
                    { response ->
                        showError.postValue("Profile not found")
                    },
                    { throwable ->
                        showError.postValue(throwable.localizedMessage)
                    })
        )

    }

}
