/*
 * Routes a failure object to logging and recovery according to its type. Null and unknown-host
 * errors are logged as no connection. Refresh-token failures are logged and passed to
 * RefreshHelper with their response. SQL exceptions are logged, the database is cleaned and the
 * user is logged out with a server error code. Anything else is logged with its message and stack
 * trace. The checks run in that order and each branch returns, so a value is handled only by the
 * first case it matches.
 */
package com.torbelor.read.saxolib.helper

import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.RefreshHelper
import com.torbelor.read.core.net.helper.netexception.RefreshAuthTokenException
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import java.net.UnknownHostException
import java.sql.SQLException

object ErrorHelper {

    fun handleFailure(throwableObject: Any?) {
        if (throwableObject == null || throwableObject is UnknownHostException) {
            AppServices.get(LoggingManagerApi::class.java)?.error(Logger.Category.SaxoAPI, "",
                    Throwable("Got error with null exception or Unknown host which means no connection."))
            return
        }

        if (throwableObject is RefreshAuthTokenException) {
            val saxoResponse = throwableObject.response
            val loggingManagerApi = AppServices.get(LoggingManagerApi::class.java)

            loggingManagerApi?.error(Logger.Category.SaxoAPI, "",
                    Throwable("Response Helper Failure, REFRESH_TOKEN"))

            RefreshHelper.handleBadRefreshError(saxoResponse, null)
            return
        }

        if (throwableObject is SQLException) {
            AppServices.get(LoggingManagerApi::class.java)?.error(Logger.Category.SaxoDatabaseError, "",
                    SaxoLibUtils.getCustomThrowable("SQLException", throwableObject.stackTrace))

            DatabaseHelper.cleanDatabase()

            SaxoBaseApplication.getAppContext().logout(NetResponse.SERVER_ERROR)
            return
        }

        // Callers must pass a Throwable: a non-null value that matched no earlier check and is not
        // a Throwable throws ClassCastException here.
        val throwable = throwableObject as Throwable

        AppServices.get(LoggingManagerApi::class.java)?.error(Logger.Category.SaxoAPI, "",
                SaxoLibUtils.getCustomThrowable(throwable.message, throwable.stackTrace))
    }
}
