/*
 * Dumps the device log buffer into a dated text file under the app's files directory and exposes
 * that file as a content URI through FileProvider. The path is computed once, when the collector
 * is built, so the date in the name is the construction date. dumpLogs creates the file if it is
 * missing and then runs logcat on an IO thread. asUri only builds a URI and does not check that a
 * dump has run.
 */
package com.torbelor.read.saxoread.helper

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.LogCollectorApi

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogCollector(private val context: Context) : LogCollectorApi {

    private val logFile = File(logFilePath)

    // Writes the current logcat buffer into the log file; returns whether the command could be started.
    override suspend fun dumpLogs(): Boolean = withContext(Dispatchers.IO) {
        createFile()
        try {
            // With -d, logcat writes the current buffer and exits instead of streaming. The
            // process is awaited, so the file is complete when this returns.
            Runtime.getRuntime().exec("logcat -d -v time -f ${logFile.absolutePath}").waitFor()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun asUri(): Uri {
        return FileProvider.getUriForFile(
            context, "com.torbelor.saxoread.file.provider", logFile
        )
    }

    private fun createFile() {
        // An existing file is kept as it is.
        if (logFile.exists()) return
        logFile.parentFile?.mkdirs()
        try {
            logFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            // The failure is reported through the app's logging service, and dumpLogs still runs
            // logcat afterwards.
            AppServices.get(LoggingManagerApi::class.java)
                .error(Logger.Category.SaxoCore, "Cannot create log file.", e)
        }
    }

    private val logFilePath: String
        get() {
            val currentDate =
                SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis()))
            val logFileName = String.format(Locale.ENGLISH, LOG_FILE_NAME, currentDate)
            val logFilePath = String.format(Locale.ENGLISH, LOG_FILE_PATH, logFileName)
            // The result is filesDir, then /saxo.read.logs/, then the file name, where %1s inserts
            // the formatted date string unchanged.
            return context.filesDir.absolutePath + logFilePath
        }

    companion object {
        private const val LOG_FILE_DIR = "/saxo.read.logs/"
        private const val LOG_FILE_NAME = "logs-from-%1s-saxo-read.txt"
        private const val LOG_FILE_PATH = "$LOG_FILE_DIR%1s"
    }
}
