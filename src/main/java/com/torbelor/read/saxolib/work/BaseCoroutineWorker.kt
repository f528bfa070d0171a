/*
 * Base type for coroutine workers. The default doWork fails, so a subclass must override it to do
 * anything. handleError gives subclasses one call that reports an error through ResponseHelper and
 * returns a failure result.
 */
package com.torbelor.read.saxolib.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.torbelor.read.saxolib.utils.ResponseHelper

import java.sql.SQLException

open class BaseCoroutineWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Throws(SQLException::class)
    override suspend fun doWork(): Result {
        return Result.failure()
    }

    companion object {
        /**
         * The error is passed with a null second argument, and the result is always failure, so
         * callers can write return handleError(e).
         */
        fun handleError(error: Any) : Result {
            ResponseHelper.getInstance().handleError(error, null)
            return Result.failure()
        }
    }
}
