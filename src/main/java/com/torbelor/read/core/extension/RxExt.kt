/*
 * Subscribes to RxJava streams of Retrofit responses and routes each one to a callback by HTTP
 * status. Any stream failure goes to onError. The caller owns the returned Disposable and must
 * dispose it to stop delivery.
 */
package com.torbelor.read.core.extension

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.Response

fun <T : Response<*>> Single<T>.handleResponse(
    onResponseSuccess: (resp: T) -> Unit,
    onResponseError: (resp: T) -> Unit = {},
    onError: (t: Throwable) -> Unit = {}
): Disposable {
    return subscribe { response: T?, error: Throwable? ->
        when {
            // A non-null response means the Single succeeded, so isSuccessful alone picks between
            // the success and error callbacks.
            response != null -> {
                if (response.isSuccessful) onResponseSuccess(response)
                else if (!response.isSuccessful) onResponseError(response)
            }
            error != null -> {
                onError(error)
            }
        }
    }
}

fun <T : Response<*>> Observable<T>.handleResponse(
    onResponseSuccess: (resp: T) -> Unit = {},
    onResponseError: (resp: T) -> Unit = {},
    onError: (t: Throwable) -> Unit = {}
): Disposable {
    // Each emission is routed by its status. A stream error ends the Observable and goes to
    // onError, which does nothing by default.
    return subscribe({
        when {
            it.isSuccessful -> onResponseSuccess(it)
            !it.isSuccessful -> onResponseError(it)
        }
    }, onError)
}
