/*
 * Turns a Retrofit response into ApiResult.Success holding its body on a successful status,
 * otherwise ApiResult.Error carrying the whole response.
 */
package com.torbelor.read.core.extension

import com.torbelor.read.core.net.model.ApiResult
import retrofit2.Response

fun <T> Response<T>.handleBasicResponse(): ApiResult<T> {
    return if (isSuccessful) ApiResult.Success(body() as T) else ApiResult.Error(this)
}
