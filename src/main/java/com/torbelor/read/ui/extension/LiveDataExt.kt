package com.torbelor.read.ui.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 *  Observes a live data only once and removes observers from the data after it's consumed.
 */
fun <T> MutableLiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    val wrappedObserver = { t: T ->
        removeObservers(owner)
        observer.onChanged(t)
    }
    observe(owner, { wrappedObserver(it) })
}

/**
 * Will execute `MutableLiveData.postValue(Unit)`
 */
fun MutableLiveData<Unit>.executePost() = postValue(Unit)

/**
 * Will execute `MutableLiveData.value = Unit`
 */
fun MutableLiveData<Unit>.executeSet() {
    value = Unit
}
