/*
 * OkHttp calls authenticate when a response demands authentication: it retries a returned request,
 * and null gives up. Because the request's header is compared against the stored token under a
 * lock, a failure with a different header is retried without calling the refresh endpoint.
 */
package com.torbelor.read.core.net.client;

import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.net.RefreshHelper;
import com.torbelor.read.core.net.RequestHelper;
import com.torbelor.read.core.net.client.apimanagers.AuthApiManager;
import com.torbelor.read.core.net.model.responsemodel.AuthResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Authenticator for API responses. Refreshes the token when the request was sent
 * with the currently stored one, otherwise retries with the current token.
 */
public class SaxoAuthenticator implements Authenticator {

    private AuthApiManager authApiManager;

    public SaxoAuthenticator(AuthApiManager manager) {
        authApiManager = manager;
    }

    @Override
    public Request authenticate(final Route route,
                                final Response response) {
        // Example: a stored type "Bearer" and token "a" give "Bearer a". A request sent with
        // exactly that header triggers a refresh, and one sent with any other value is retried
        // with the current header.
        synchronized (this) {

            final AuthDataApi info = AppServices.get(AuthDataApi.class);
            // Returning null stops OkHttp from retrying, so the caller receives the original
            // failed response.
            if (info == null) {
                return null;
            }

            final String oldToken = info.getAccessTokenType() + " " +
                    info.getAccessToken();

            final String newToken = response.request().header("AppAuthorization");
            // Requests sent without the header are never retried.
            if (newToken == null) {
                return null;
            }

            if (newToken.equals(oldToken)) {
                return refreshToken(info, response);
            }

            return response.request().newBuilder()
                    .header("AppAuthorization", RequestHelper.buildToken())
                    .build();
        }
    }

    private Request refreshToken(final AuthDataApi info,
                                 final Response response) {
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-type", "application/x-www-form-urlencoded");
        // The refresh call is authorized with the key from ApiKeys.getBasicKey instead of the
        // stored token.
        headers.put("AppAuthorization", new ApiKeys().getBasicKey());
        RequestHelper.buildDeviceRelatedHeaders(headers);

        String grantType = "refresh_token";
        String refreshToken = info.getRefreshToken();
        // A missing refresh token is still sent, as an empty string.
        if (refreshToken == null) {
            refreshToken = "";
        }

        // Blocks the OkHttp thread until the refresh completes, and the lock held in authenticate
        // makes other failing requests wait meanwhile.
        final retrofit2.Response<AuthResponse> authResponse = authApiManager.refreshToken(grantType, refreshToken,
                headers).blockingFirst();
        // On failure, stores the parsed error message and gives up on the original request.
        if (!authResponse.isSuccessful()) {
            info.storeAuthErrorMessage(RefreshHelper.getRetrofitError(authResponse).getError());
            return null;
        }

        info.storeData(authResponse.body());

        return response.request().newBuilder()
                .header("AppAuthorization", RequestHelper.buildToken())
                .build();
    }

}
