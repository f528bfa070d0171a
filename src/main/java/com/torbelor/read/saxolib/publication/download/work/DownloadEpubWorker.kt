/*
 * Downloads a publication's epub in one FileDownloader call and publishes its progress as a
 * percentage. A throwable cancels the download and becomes a failure result carrying its message.
 */
package com.torbelor.read.saxolib.publication.download.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.torbelor.read.saxolib.helper.FileDownloader
import kotlin.math.roundToInt

class DownloadEpubWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

  private var totalProgress: Long = 0

  companion object {
    const val Item = "Item"
  }

  override fun doWork(): Result {
    val publicationUUID = inputData.getString(Item) ?: return Result.failure(
      workDataOf("WORKER_ERROR" to "No uuid")
    )

    val downloader = FileDownloader(publicationUUID) { bytesRead, contentLength ->
      val progress = calculatePercentage(bytesRead, contentLength)
      val setData = workDataOf("WORKER_PROGRESS" to progress)
      setProgressAsync(setData)
    }

    return try {
      downloader.downloadStream(publicationUUID, null)
      Result.success()
    } catch (throwable: Throwable) {
      downloader.cancel()
      Result.failure(workDataOf("WORKER_ERROR" to throwable.localizedMessage))
    }
  }

  /**
   * Adds the new bytes to totalProgress and divides by contentLength, returning -1 when the length
   * is unknown. The division is on Long, so 1999 of 2000 bytes gives 199900 / 2000 = 99 before
   * roundToInt.
   */
  private fun calculatePercentage(downloaded: Long, contentLength: Long): Int {
    totalProgress += downloaded
    return if (contentLength <= 0) -1 else ((totalProgress * 100) / contentLength).toDouble()
      .roundToInt()
  }
}
