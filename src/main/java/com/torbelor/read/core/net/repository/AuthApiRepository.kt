/*
 * Declares the authentication contract: a suspending token request that returns an ApiResult, and
 * an RxJava call that deletes a refresh token by id and hands back the raw Retrofit Response.
 */
package com.torbelor.read.core.net.repository

import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.AuthResponse

import io.reactivex.Observable

import retrofit2.Response

interface AuthApiRepository {
    suspend fun requestToken(
        username: String,
        password: String,
        grantType: String,
        email: String,
        name: String,
        userId: String,
        fbToken: String
    ): ApiResult<AuthResponse>
    fun deleteRefreshToken(tokenId: String): Observable<Response<Any>>
}
