/*
 * Base class for repositories. It looks up the API client and the auth data API from AppServices,
 * then runs each suspend Retrofit call on the IO dispatcher and wraps the outcome in an ApiResult.
 */
package com.torbelor.read.core.net.repository

import com.torbelor.read.core.extension.handleBasicResponse
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseRepository {
    /**
     * These lookups happen when the base constructor runs, which is before subclass property
     * initializers, so subclasses can read apiClient in their own initializers.
     */
    protected var apiClient: ApiClient = AppServices.get(ApiClient::class.java)
    protected var authDataApi: AuthDataApi = AppServices.get(AuthDataApi::class.java)
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun <T> execute(request: suspend () -> Response<T>): ApiResult<T> {
        return try {
            withContext(dispatcher) {
                request().handleBasicResponse()
            }
        } catch (e: Exception) {
            // Exceptions from the request or from response handling come back as ApiResult.Error
            // instead of being rethrown.
            ApiResult.Error(e)
        }
    }
}
