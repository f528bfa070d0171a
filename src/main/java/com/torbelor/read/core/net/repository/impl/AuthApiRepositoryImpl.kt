/*
 * Implements the auth repository calls on top of the auth API manager. Each call builds
 * form-encoded headers with an app authorization value, the analytics flag and the device headers.
 */
package com.torbelor.read.core.net.repository.impl

import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.core.net.client.apimanagers.AuthApiManager
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.AuthResponse
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseRepository
import io.reactivex.Observable
import retrofit2.Response

class AuthApiRepositoryImpl : BaseRepository(), AuthApiRepository {

    private val authApiManager: AuthApiManager = apiClient.authApiManager

    override suspend fun requestToken(
        username: String, password: String, grantType: String,
        email: String, name: String, userId: String, fbToken: String
    ): ApiResult<AuthResponse> {
        // This map is built before execute, so an exception thrown here reaches the caller rather
        // than becoming ApiResult.Error.
        val networkHeaders = HashMap<String, String>().apply {
            put("Content-type", "application/x-www-form-urlencoded")
            // The token request authorizes with the ApiKeys basic key, while deletion uses
            // RequestHelper.buildToken().
            put("AppAuthorization", ApiKeys().basicKey)
            put("ExponeaAnalyticsEnabled", RequestHelper.getExponeaAnalyticsHeader())
            // Inside apply, this is the header map, so the device headers are added to the same
            // map.
            RequestHelper.buildDeviceRelatedHeaders(this)
        }
        return execute {
            authApiManager.requestToken(
                username, password, grantType,
                email, name, userId, fbToken, networkHeaders
            )
        }
    }

    /**
     * The Observable is returned without going through execute, so the subscriber handles
     * threading and errors.
     */
    override fun deleteRefreshToken(tokenId: String): Observable<Response<Any>> {
        val networkHeaders = HashMap<String, String>().apply {
            put("Content-type", "application/x-www-form-urlencoded")
            put("AppAuthorization", RequestHelper.buildToken())
            put("ExponeaAnalyticsEnabled", RequestHelper.getExponeaAnalyticsHeader())
            RequestHelper.buildDeviceRelatedHeaders(this)
        }
        return authApiManager.deleteAuthToken(tokenId!!, networkHeaders)
    }

}
