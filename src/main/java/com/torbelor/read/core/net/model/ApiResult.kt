/*
 * Holds either a success payload or an error value of any type.
 */
package com.torbelor.read.core.net.model

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val error: Any) : ApiResult<Nothing>()
}
