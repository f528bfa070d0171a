/*
 * Downloads each chapter file of an audiobook in turn and marks the book as available offline.
 * doWork reads the uuid and fills chaptersQueue from the stored tech info. loopChapterDownloading
 * then drains the queue through one FileDownloader, whose callback publishes a percentage.
 * totalProgress is shared by the loop, which adds the sizes of chapters already on disk, and by
 * that callback. onStopped and the failure paths cancel the downloader and empty the queue, which
 * ends the loop early.
 */
package com.torbelor.read.saxolib.publication.download.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.torbelor.read.saxolib.helper.FileDownloader
import com.torbelor.read.saxolib.publication.download.techinfo.Chapter
import com.torbelor.read.saxolib.publication.download.techinfo.FetchTechInfo
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import java.io.File
import java.util.LinkedList

@Suppress("UNCHECKED_CAST")
class DownloadAudioWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

  private val chaptersQueue = LinkedList<Chapter>()
  private val loadedChaptersQueue = LinkedList<Chapter>()
  private var totalSize: Long = 0
  private var totalProgress: Long = 0
  private lateinit var downloader: FileDownloader

  companion object {
    const val Item = "Item"
  }

  override fun doWork(): Result {
    val publicationUUID = inputData.getString(Item) ?: return Result.failure(
      workDataOf("WORKER_ERROR" to "No uuid")
    )

    downloader = FileDownloader(publicationUUID) { bytesRead, _ ->
      val progress = defineProgress(bytesRead)
      val setData = workDataOf("WORKER_PROGRESS" to progress)
      setProgressAsync(setData)
    }

    return try {
      val techInfo: FetchTechInfo? = TechInfoUtils.getFetchTechInfo(publicationUUID)
      if (techInfo != null && techInfo.hasChapters()) {
        synchronized(chaptersQueue) { chaptersQueue.addAll(techInfo.chapters) }
        totalSize = techInfo.totalSize
        loopChapterDownloading(publicationUUID, downloader)
        // Success needs every chapter moved to loadedChaptersQueue. A queue cleared by onStopped
        // leaves the count short, so the run fails.
        if (loadedChaptersQueue.size == techInfo.chapters.size) {
          cleanupResources()
          PublicationDBUtils.createOrUpdateFiled("existOffline", true, publicationUUID)
          Result.success()
        } else {
          Result.failure()
        }
      } else {
        cleanupResources()
        Result.failure()
      }
    } catch (error: Throwable) {
      cleanupResources()
      Result.failure(workDataOf("WORKER_ERROR" to error.localizedMessage))
    }
  }

  private fun loopChapterDownloading(audioUUID: String, downloader: FileDownloader) {
    while (chaptersQueue.isNotEmpty()) {
      // poll gives null if the queue was emptied after the isNotEmpty check, and the let then
      // skips this step.
      val chapter = synchronized(chaptersQueue) { chaptersQueue.poll() }
      chapter?.let { currentChapter ->
        val chapterPath = SaxoLibUtils.getChapterPath(audioUUID, currentChapter.fileName)
        val chapterFile = File(chapterPath)
        // A missing or zero-length file is downloaded. Any other file counts as done, and its
        // length goes into the progress total.
        if (!chapterFile.exists() || chapterFile.length() == 0L) {
          downloader.downloadStream(audioUUID, currentChapter.fileName)
        } else {
          totalProgress += chapterFile.length()
        }
        loadedChaptersQueue.add(currentChapter)
      }
    }
  }

  override fun onStopped() {
    cleanupResources()
    super.onStopped()
  }

  private fun cleanupResources() {
    if (this::downloader.isInitialized) {
      downloader.cancel()
    }
    synchronized(chaptersQueue) { chaptersQueue.clear() }
  }

  /**
   * Adds bytesRead to the running total and returns it as a percent of totalSize, or -1 when no
   * size is known. For example, a total of 300 out of 1000 gives 30000 / 1000 = 30.
   */
  private fun defineProgress(bytesRead: Long): Int {
    totalProgress += bytesRead
    return if (totalSize <= 0) -1 else (totalProgress * 100 / totalSize).toFloat().toInt()
  }
}
