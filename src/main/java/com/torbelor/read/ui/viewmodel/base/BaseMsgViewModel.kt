/*
 * Gives subclasses a shared Rx subscription container and a snackbar text LiveData, and checks
 * server status off the main thread, posting the server's message when it reports going offline.
 */
package com.torbelor.read.ui.viewmodel.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.ui.extension.handleResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class BaseMsgViewModel(val baseApiRepository: BaseApiRepository, context: Application) : AndroidViewModel(context) {
    /**
     * Subscriptions added here are disposed together in onCleared.
     */
    val compositeDisposable = CompositeDisposable()
    val snackMsg = MutableLiveData<String>()

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every held subscription.
        compositeDisposable.clear()
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. Nothing
     * is posted when the body is null or goOffline is false.
     */
    fun checkServerStatus(){
        compositeDisposable.add(baseApiRepository.getAppServerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .handleResponse({ resp ->
                // Show the server's message when it reports going offline
                resp.body()?.run {
                    // postValue delivers the text to observers on the main thread.
                    if (this.goOffline) snackMsg.postValue(LocalizedMessage)
                }
            })
        )
    }
}
