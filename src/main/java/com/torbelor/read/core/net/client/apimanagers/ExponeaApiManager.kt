/*
 * Declares one Retrofit POST that sends customer attributes for a project token and delivers the
 * decoded reply once through an RxJava Single.
 */
package com.torbelor.read.core.net.client.apimanagers

import com.torbelor.read.core.net.model.requestmodel.exponea.CustomerAttributes
import com.torbelor.read.core.net.model.responsemodel.CustomerAttributesResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface ExponeaApiManager {
    /**
     * This path has no leading slash, so it resolves under the base URL's own path.
     */
    @POST("data/v2/projects/{projectToken}/customers/attributes#")
    fun getConsents(
        @Path(value = "projectToken", encoded = false) token: String,
        @Body customerAttributes: CustomerAttributes,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<CustomerAttributesResponse>>
}
