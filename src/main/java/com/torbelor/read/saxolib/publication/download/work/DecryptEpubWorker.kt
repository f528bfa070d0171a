/*
 * Decrypts the chapter files of an installed epub as a background job. doWork takes the
 * publication uuid from the input data, and decryptBook loads the matching database row. The spine
 * hrefs read by ParseHelper then go to a BookEncryptionManager rooted at the book folder. Any
 * throwable becomes a failure result carrying its message.
 */
package com.torbelor.read.saxolib.publication.download.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.torbelor.read.saxolib.encryption.BookEncryptionManager
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.parser.ParseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import io.reactivex.disposables.CompositeDisposable

class DecryptEpubWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

  companion object {
    const val Item = "Item"
  }

  private val disposable = CompositeDisposable()

  override fun doWork(): Result {
    try {
      val publicationUUID = inputData.getString(Item)
      decryptBook(publicationUUID.orEmpty())
      return Result.success()
    } catch (error: Throwable) {
      disposable.dispose()
      return Result.failure(workDataOf("WORKER_ERROR" to error.localizedMessage))
    }
  }

  private fun decryptBook(uuid: String) {
    val dataList: List<PublicationEntity> = DatabaseHelper.getInstance()
      .publicationEntityDao
      .queryForEq("_uuid", uuid)
    // Only the first matching row is used. With no match this index throws, and doWork turns that
    // into a failure.
    val publication = (dataList[0]).asPublication()
    val epubPath = SaxoLibUtils.getBookPath(publication.uuid)
    val bookEncryptionManager = BookEncryptionManager(epubPath)
    val parser = ParseHelper(publication.uuid)
    val spineItems = parser.spineHrefs
    bookEncryptionManager.decryptBook(spineItems.toTypedArray())
  }
}
