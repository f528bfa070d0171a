/*
 * Turns the outcome of a failed network call into logging, snackbar messages, token-refresh
 * handling or logout. handleError is the entry point: a Throwable goes to handleFailure and a
 * Retrofit Response goes to handleResponseError, which switches on the HTTP status code. Messages
 * go through the application context's showSnackBar, with LENGTH_SHORT or LENGTH_LONG as the
 * duration argument. Callers share one eagerly built instance from getInstance, and the class
 * holds no mutable state.
 */
package com.torbelor.read.saxolib.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.RefreshHelper;
import com.torbelor.read.core.net.helper.netexception.RefreshAuthTokenException;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.net.model.responsemodel.RetrofitError;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.R;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;

import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Locale;

import kotlinx.coroutines.JobCancellationException;

import retrofit2.Response;

public class ResponseHelper {

    /**
     * Duration codes passed straight to showSnackBar; message builders in this class use them as
     * its duration argument.
     */
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final ResponseHelper responseHelper = new ResponseHelper();

    private ResponseHelper() {
    }

    public static ResponseHelper getInstance() {
        return responseHelper;
    }

    /**
     * A null argument matches neither branch, so it is ignored here, while a direct call to
     * handleFailure treats null as no connection.
     */
    public void handleError(final Object callResult, Bundle bundle) {
        if (callResult instanceof Throwable) {
            handleFailure(callResult);
            return;
        } else if (callResult instanceof Response) {
            handleResponseError((Response) callResult, bundle);
        }
    }

    public void handleResponseError(final Response response, Bundle bundle) {
        // Status codes not listed here, for example 409 or 422, fall through with no logging and
        // no message.
        switch (response.code()) {
            case 401: {
                // Unauthorized responses are handed to RefreshHelper together with the caller's
                // bundle.
                RefreshHelper.handleBadRefreshError(response, bundle);
                break;
            }
            case 500:
            case 503:
            case 502:
            case 501:
            case 404:
            case 403:
                logErrorFromResponse(response);
                showErrorOccurred();
                break;
            case 426: {
                logErrorFromResponse(response);
                // A 426 is logged and then ends the session with the SERVER_LOGOUT reason, without
                // showing a snackbar.
                SaxoBaseApplication.getAppContext().logout(NetResponse.SERVER_LOGOUT);
                break;
            }
            case 400:
                // The message is shown before the response is logged; both read the error body, so
                // what each sees depends on how RefreshHelper reads it.
                handleBadRequestError(response);
                logErrorFromResponse(response);
                break;
        }
    }


    /**
     * @param response failed response whose URL, code and body get logged
     */
    public void logErrorFromResponse(final Response response) {
        // The URL comes from the raw request behind the Retrofit response, so it is the address
        // actually called.
        String ebookUrl = response.raw().request().url().toString();

        // A parsed body is logged through its toString; without one, the first line of the error
        // body is used instead.
        String error = response.body() == null
                ? tryRetrieveErrorBodyMessage(response)
                : response.body().toString();

        final String logMessage = String.format(Locale.ENGLISH, "Network request failed. URL: %1s, Code: %2d, Response: %3s", ebookUrl, response.code(), error);

        // The message is wrapped in two nested Throwables and logged under the SaxoAPI category
        // with an empty tag.
        AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable(new Throwable(logMessage)));
    }

    /**
     * Returns "N/A" when there is no error body, when reading it fails, or when its first line is
     * blank.
     */
    private String tryRetrieveErrorBodyMessage(final Response response) {
        String error = "N/A";
        try {
            if (response.errorBody() == null) {
                return error;
            }

            // Only the first line is kept, so a body of "Bad token\nDetails" logs as "Bad token".
            error = response.errorBody().string().split("\n")[0];
            if (error.isBlank()) {
                return "N/A";
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return error;
    }

    private void handleBadRequestError(final Response response) {
        // A parsed error description is shown long; otherwise the HTTP status message is shown
        // short, and nothing is shown when that message is empty.
        RetrofitError err = RefreshHelper.getRetrofitError(response);

        if (err != null) {
            SaxoBaseApplication.getAppContext().showSnackBar(err.getDescription(), LENGTH_LONG);
        } else {
            String message = response.message();
            if (!TextUtils.isEmpty(message)) {
                SaxoBaseApplication.getAppContext().showSnackBar(message, LENGTH_SHORT);
            }
        }
    }

    /**
     * Checks run in order: a coroutine cancellation is only logged, null or an unknown host means
     * no connection, a refresh-token failure goes to RefreshHelper, and anything else shows the
     * generic error snackbar.
     */
    public void handleFailure(final Object callResult) {
        if (callResult instanceof JobCancellationException) {
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable("Coroutine Job Canceled"));
        } else if (callResult == null || callResult instanceof UnknownHostException) {
            showNoConnectionMessage();
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable("Got error with null exception or Unknown host which means no connection."));
        } else if (callResult instanceof RefreshAuthTokenException) {
            Response rsp = ((RefreshAuthTokenException) callResult).getResponse();
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "", new Throwable("Response Helper Failure, " + "REFRESH_TOKEN"));
            // No bundle is available on this path, so RefreshHelper receives null.
            RefreshHelper.handleBadRefreshError(rsp, null);
        } else {
            showErrorOccurred();
            if (callResult instanceof SQLException) {
                AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoDatabaseError, "",
                        SaxoLibUtils.getCustomThrowable("SQLException", ((SQLException) callResult).getStackTrace()));
                // After a database error, the local database is cleared before logout, with the
                // SERVER_ERROR reason.
                DatabaseHelper.cleanDatabase();
                SaxoBaseApplication.getAppContext().logout(NetResponse.SERVER_ERROR);
            } else {
                // Any non-null argument that reaches this branch must be a Throwable for these
                // casts to succeed; its message and original stack trace are logged.
                AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAPI, "",
                        SaxoLibUtils.getCustomThrowable(((Throwable) callResult).getMessage(), ((Throwable) callResult).getStackTrace()));
            }
        }
    }

    private void showErrorOccurred() {
        SaxoBaseApplication.getAppContext().showSnackBar(R.string.no_iap_message_title, LENGTH_LONG);
    }

    private void showNoConnectionMessage() {
        SaxoBaseApplication.getAppContext().showSnackBar(R.string.aycr_offline_title, LENGTH_LONG);
    }
}
