/*
 * Handles a failed authenticated response by deciding whether to log the user out.
 * handleBadRefreshError does nothing unless a refresh token is stored. Otherwise it parses the
 * error body into a RetrofitError with the ApiClient's Retrofit converter and takes a message from
 * AuthDataApi or from the parsed error. A missing body, an empty message or one of three known
 * codes clears the refresh token, then asks the application to log out with a NetResponse reason
 * and the caller's extras. Any other non-empty message leaves the token and the session as they
 * are.
 */
package com.torbelor.read.core.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.client.ApiClient;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.net.model.responsemodel.RetrofitError;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;

import java.lang.annotation.Annotation;
import java.util.Locale;

import retrofit2.Response;

public class RefreshHelper {

    public static void handleBadRefreshError(Response response, Bundle extras) {
        // AppServices can return null here, which the next check treats the same as not being
        // logged in.
        AuthDataApi authDataApi = AppServices.get(AuthDataApi.class);

        // If user is not logged in, do not handle error.
        if (authDataApi == null || !authDataApi.isRefreshTokenSet()) return;

        // This goes out at debug level, and Logger drops it.
        AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoAPI,
                String.format(Locale.ENGLISH, "Fall into 401. Block or proceed. URL: %1s",
                        response.raw().request().url()));
        // Null when no ApiClient is registered or when the conversion throws.
        RetrofitError retrofitError = getRetrofitError(response);
        // In this branch retrofitError is always null, so the logged text ends in "null". The
        // reason given is TOKEN_REFRESH_FAILURE.
        if (retrofitError == null) {
            // User will be logged out.
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable(
                    String.format(Locale.ENGLISH,
                            "Token refresh fail due server error. Error: %1s",
                            retrofitError)));
            // The token is cleared before the logout call, so isRefreshTokenSet is false if this
            // handler runs again.
            authDataApi.clearRefreshToken();
            SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(
                    NetResponse.TOKEN_REFRESH_FAILURE, extras);
        } else {
            // A message stored in AuthDataApi wins over the parsed body; the body's error field is
            // used only when the stored one is null. Example: nothing stored and a body error of
            // "invalid_grant" leads to the invalid-grant branch.
            String errorResponseMessage = authDataApi.getErrorResponseMessage() == null
                    ? retrofitError.getError() : authDataApi.getErrorResponseMessage();
            // A null or empty message takes the same generic-failure path as an unparsable body.
            if (!TextUtils.isEmpty(errorResponseMessage)) {
                // User limit exceed error.
                if (RefreshHelper.logInExceed(errorResponseMessage)) {
                    authDataApi.clearRefreshToken();
                    AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoAPI,
                            "User limit exceed.");
                    SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(
                            NetResponse.LIMIT_EXCEED, extras);
                }

                // Invalid grant error.
                if (RefreshHelper.invalidGrantError(errorResponseMessage)) {
                    String invalidGrantError = "Response: " + response.body();
                    AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoAPI,
                            invalidGrantError);
                    authDataApi.clearRefreshToken();
                    AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "",
                            new Throwable(invalidGrantError));
                    SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(
                            NetResponse.TOKEN_REFRESH_KNOWN_ERROR, extras);
                }

                // Refresh token missed error.
                if (RefreshHelper.refreshTokenMissed(errorResponseMessage)) {
                    AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoAPI,
                            "Token refresh fail due refresh token missed.");
                    authDataApi.clearRefreshToken();
                    SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(
                            NetResponse.TOKEN_REFRESH_KNOWN_ERROR, extras);
                }
            } else {
                AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable(
                        String.format(Locale.ENGLISH,
                                "Token refresh fail due server error. Error: %1s",
                                retrofitError)));
                authDataApi.clearRefreshToken();
                SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(
                        NetResponse.TOKEN_REFRESH_FAILURE, extras);
            }
        }
    }

    /**
     * Builds a converter for RetrofitError with no annotations and runs it on the raw error body.
     * Any exception, including one from a missing body, becomes null.
     */
    public static RetrofitError getRetrofitError(Response response) {
        ApiClient apiClient = AppServices.get(ApiClient.class);
        if (apiClient == null) return null;
        try {
            return (RetrofitError) apiClient.getRetrofit()
                    .responseBodyConverter(RetrofitError.class, new Annotation[0])
                    .convert(response.errorBody());
        } catch(Exception e) {
            return null;
        }
    }

    private static boolean logInExceed(String errorResponseMessage) {
        // Callers pass a non-empty message, checked by TextUtils.isEmpty before the call, so
        // equals is never called on null.
        return errorResponseMessage.equals(NetConstants.NET_EXCEED_LIMIT_ERROR);
    }

    private static boolean invalidGrantError(String errorResponseMessage) {
        return errorResponseMessage.equals(NetConstants.NET_INVALID_GRANT_ERROR);
    }

    private static boolean refreshTokenMissed(String errorResponseMessage) {
        return errorResponseMessage.equals(NetConstants.NET_REFRESH_TOKEN_MISSED);
    }
}
