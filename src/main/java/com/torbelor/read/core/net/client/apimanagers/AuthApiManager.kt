/*
 * Declares the Retrofit endpoints that obtain, refresh and revoke auth tokens. Retrofit builds the
 * implementation of this interface at runtime. Every call takes a header map from its caller, so
 * the headers are put together outside this interface.
 */
package com.torbelor.read.core.net.client.apimanagers

import com.torbelor.read.core.net.model.responsemodel.AuthResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApiManager {


  /**
   * Both fields are form-encoded and posted to the same /auth/token endpoint as requestToken. The
   * Observable is cold: no request goes out until it is subscribed.
   */
  @Suppress("LongParameterList")
  @FormUrlEncoded
  @POST("/auth/token")
  fun refreshToken(
    @Field(value = "grant_type", encoded = false) grantType: String,
    @Field(value = "refresh_token", encoded = false) refreshToken: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<AuthResponse>>

  /**
   * Because this suspend function returns Response, a non-2xx status comes back as a normal
   * Response. Network failures still throw.
   */
  @FormUrlEncoded
  @POST("/auth/token")
  @Suppress("LongParameterList")
  suspend fun requestToken(
    @Field(value = "username", encoded = false) username: String,
    @Field(value = "password", encoded = false) password: String,
    @Field(value = "grant_type", encoded = false) grantType: String,
    @Field(value = "email", encoded = false) email: String,
    @Field(value = "name", encoded = false) name: String,
    @Field(value = "userId", encoded = false) userId: String,
    @Field(value = "token", encoded = false) fbToken: String,
    @HeaderMap headers: Map<String, String>
  ): Response<AuthResponse>



  /**
   * With encoded=false, reserved characters in tokenId, such as '/', are percent-escaped before
   * the value is placed in the path.
   */
  @DELETE("/auth/refreshtoken/{tokenId}/delete")
  fun deleteAuthToken(
    @Path(value = "tokenId", encoded = false) tokenId: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<Any>>

}
