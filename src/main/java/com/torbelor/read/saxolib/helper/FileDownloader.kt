/*
 * Downloads an encrypted book stream to local storage while reporting progress. downloadStream
 * asks the API repository for a download link and blocks until it answers. It then recreates the
 * target file, either the main download path or a chapter path, and copies the HTTPS response body
 * into it in 4 KB chunks, sending progress to the constructor callback. cancel closes the streams
 * and connection and deletes the partial file unless the download finished. The connection,
 * streams and file are lateinit, so the close and delete helpers check initialization first.
 */
package com.torbelor.read.saxolib.helper

import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_PARTIAL
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils

class FileDownloader(val uuid: String,
                     val progress: (bytesRead: Long, contentLength: Long) -> Unit) {

    private lateinit var connection: HttpsURLConnection
    private lateinit var input: InputStream
    private lateinit var output: OutputStream
    private lateinit var fileToProcess: File
    /**
     * Set only after the copy loop reaches end of stream. While it is true, cancel keeps the file.
     */
    private var finished: Boolean = false

    /**
     * Time of the last progress callback in milliseconds. It is kept across downloads on the same
     * instance.
     */
    private var lastUpdate = 0L

    private val baseApiRepository = BaseApiRepositoryImpl()

    @Throws(Throwable::class)
    fun downloadStream(uuid: String, filename: String?) {
        finished = false
        // blockingSingle blocks the calling thread until the repository's observable emits.
        val response = baseApiRepository.getEncryptedStream(uuid, filename).blockingSingle()

        if (!response.isSuccessful) {
            throw Throwable("Server response is not successful")
        }

        // A successful response with no body or no link is also treated as a failure.
        val link = response.body()?.link ?: throw Throwable("Server response is not successful")

        createProcessingFile(filename)
        download(link)
    }

    @Throws(Throwable::class)
    private fun download(requestUrl: String) {
        try {
            val downloadErrorCode = setupConnectionAndGetResponse(requestUrl)

            setupInputStream(downloadErrorCode, requestUrl)

            val buffer = ByteArray(4096)

            val contentLength = connection.contentLength.toLong()
            // Integer division runs first. For example, 1,000,000 bytes gives 10,000 times the
            // factor from figureOutUpdateStep. An unknown length is -1, which makes step negative,
            // and the contentLength check below then suppresses progress.
            val step = contentLength / 100 * SaxoLibUtils.figureOutUpdateStep(contentLength)
            var bytesRead = 0L
            var nextStep = 0L

            while (true) {
                val next = input.read(buffer)

                if (next == -1) {
                    break
                }

                bytesRead += next.toLong()

                output.write(buffer, 0, next)

                val current = System.currentTimeMillis()
                // A report fires when the bytes since the last report exceed nextStep, the length
                // is known and more than 2 ms have passed. nextStep starts at 0, so the first
                // chunk reports. bytesRead is reset after each report, so the callback receives
                // the bytes read since the previous report, not a running total.
                if ((bytesRead > nextStep) && (contentLength > 0) && (current - lastUpdate) > 2) {
                    lastUpdate = current
                    nextStep = step
                    progress(bytesRead, contentLength)
                    bytesRead = 0
                }
            }

            finished = true
        } catch (exception: IOException) {
            // IO failures during the copy are rethrown with a fixed message. The finally block
            // still closes the streams and connection.
            throw Throwable("Failed to read stream file")
        } finally {
            closeConnection()
        }
    }

    private fun createProcessingFile(fileName: String?) {
        // With no filename the whole-book path is used; otherwise the chapter path under the
        // instance's uuid is used.
        fileToProcess = if (fileName == null) File(SaxoLibUtils.getMainDownloadPath(uuid)) else File(SaxoLibUtils.getChapterPath(uuid, fileName))

        if (fileToProcess.exists()) {
            FileUtils.deleteQuietly(fileToProcess)
        }

        // Creates missing parent folders so createNewFile does not fail on a fresh path.
        fileToProcess.parentFile?.mkdirs()

        try {
            fileToProcess.createNewFile()
        } catch (ioException: IOException) {
            throw Throwable("Can't create file")
        }
    }

    private fun setupConnectionAndGetResponse(requestUrl: String): Int {
        return try {
            connection = URL(requestUrl).openConnection() as HttpsURLConnection
            // The download key is sent as an apikey header. Reading responseCode performs the
            // request.
            connection.setRequestProperty("apikey", ApiKeys().downloadKey)

            connection.responseCode
        } catch (ioException: IOException) {
            throw Throwable("Can't establish connection")
        }
    }

    private fun setupInputStream(downloadErrorCode: Int, requestUrl: String) {
        // Only 200 and 206 are accepted. Any other code throws with the URL and code in the
        // message.
        if (downloadErrorCode != HTTP_OK && downloadErrorCode != HTTP_PARTIAL) {
            throw Throwable("Error while connecting to: $requestUrl; Code: $downloadErrorCode")
        }

        input = connection.inputStream
        output = FileOutputStream(fileToProcess)
    }

    /**
     * Safe to call before or during a download because the helpers check the lateinit fields
     * first.
     */
    fun cancel() {
        closeConnection()
        deleteProcessingFile()
    }

    private fun deleteProcessingFile() {
        if (!finished) {
            try {
                if (::fileToProcess.isInitialized) {
                    FileUtils.forceDelete(fileToProcess)
                }
            } catch (ignore: IOException) {
            }
        }
    }

    private fun closeConnection() {
        try {
            if (::output.isInitialized) {
                IOUtils.closeQuietly(output)
            }

            if (::input.isInitialized) {
                IOUtils.closeQuietly(input)
            }

            if (::connection.isInitialized) {
                connection.disconnect()
            }
        } catch (error: Throwable) {
            AppServices.get(LoggingManagerApi::class.java).error(Logger.Category.SaxoAPI,
                    "Error when closing download connection", error)
        }
    }
}
