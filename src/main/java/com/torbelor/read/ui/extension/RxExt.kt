/*
 * Splits Retrofit responses arriving on Rx streams into HTTP success, HTTP error and stream
 * failure callbacks, returning the Disposable the caller keeps to cancel.
 */
package com.torbelor.read.ui.extension

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.Response

fun <T : Response<*>> Single<T>.handleResponse(
    onResponseSuccess: (T) -> Unit,
    onResponseError: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Disposable {
    // Single's two-argument subscribe receives either a response or an error, so the null checks
    // choose the branch.
    return subscribe { response: T?, error: Throwable? ->
        when {
            response != null -> when {
                response.isSuccessful -> onResponseSuccess(response)
                !response.isSuccessful -> onResponseError(response)
            }
            error != null -> onError(error)
        }
    }
}

fun <T : Response<*>> Observable<T>.handleResponse(
    onResponseSuccess: (T) -> Unit = {},
    onResponseError: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Disposable {
    // Passing an error consumer means stream failures go to onError rather than surfacing as
    // unhandled errors.
    return subscribe({ response: T ->
        when {
            response.isSuccessful -> onResponseSuccess(response)
            !response.isSuccessful -> onResponseError(response)
        }
    }, { error: Throwable ->
        onError(error)
    })
}
