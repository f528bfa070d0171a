/*
 * Unpacks a downloaded or locally picked epub into the book folder and marks the publication as
 * offline in the database. For a local import, the file behind the URI saved in CorePreferences is
 * first copied into installFile. A download is instead decrypted with EncryptionManager and its
 * encrypted copy deleted; after unzipping, its spine files are encrypted again with
 * BookEncryptionManager. The zip is then deleted and existOffline is set. The lateinit streams are
 * shared with onStopped, which closes them, and any throwable becomes a failure result carrying
 * its message.
 */
package com.torbelor.read.saxolib.publication.download.work

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.encryption.BookEncryptionManager
import com.torbelor.read.saxolib.encryption.EncryptionManager
import com.torbelor.read.saxolib.parser.ParseHelper
import com.torbelor.read.saxolib.publication.download.zip.Decompress
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils

class InstallEpubWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

  private lateinit var installFile: File
  private lateinit var input: InputStream
  private lateinit var output: OutputStream
  /**
   * Set from the Local input flag at the start of doWork, and chooses between the copy path and
   * the decrypt and re-encrypt path.
   */
  private var isLocalEpubImporting: Boolean = false

  companion object {
    const val Item = "Item"
    const val Local = "Local"
  }

  override fun doWork(): Result = try {
    val publicationUUID = inputData.getString(Item).orEmpty()
    isLocalEpubImporting = inputData.getBoolean(Local, false)
    installFile = File(SaxoLibUtils.getEpubPath(publicationUUID))
    install(publicationUUID)

    Result.success()
  } catch (throwable: Throwable) {
    Result.failure(workDataOf("WORKER_ERROR" to throwable.localizedMessage))
  }

  override fun onStopped() {
    closeConnection()
    super.onStopped()
  }

  @Throws(Throwable::class)
  fun install(uuid: String) {
    if (isLocalEpubImporting) {
      if (errorsDuringCopyLocalEpub()) {
        return
      }
    }
    // A missing install file or a stopped worker only logs and returns, so nothing is unpacked or
    // marked offline.
    if (!installFile.exists() || isStopped) {
      Log.i(
        Logger.Category.SaxoDatabaseError,
        "InstallEpubJob error, install file exists =%s, isCancelled %s".format(
          installFile.exists(), isStopped
        )
      )
      return
    }
    val unpackFolder = SaxoLibUtils.getBookPath(uuid)
    var decryptedEpub = installFile
    if (!isLocalEpubImporting) {
      decryptedEpub = EncryptionManager.getInstance().decryptFile(installFile)
      FileUtils.forceDelete(installFile)
    }
    val unzip = Decompress(decryptedEpub, unpackFolder)
    unzip.unzip()
    if (!isLocalEpubImporting) {
      val parser = ParseHelper(uuid)
      // Spine files are encrypted only when parsing yields a ParseHelper. Otherwise the unpacked
      // files stay as they are.
      if (parser.parseEpubWithErrorHandler<Any>() is ParseHelper) {
        val spineItems = parser.spineHrefs
        val bookEncryptionManager = BookEncryptionManager(SaxoLibUtils.getBookPath(uuid))
        bookEncryptionManager.encryptBook(spineItems.toTypedArray())
      }
    }
    // For a local import decryptedEpub is still installFile, so the copied zip is removed here
    // too.
    FileUtils.forceDelete(decryptedEpub)
    if (isLocalEpubImporting) {
      CorePreferences.removeData("local.epub.uri.key")
    }
    makeExisted(uuid)
  }

  // Copies the locally picked epub into the install file; true means the copy could not be done.
  private fun errorsDuringCopyLocalEpub(): Boolean {
    if (!createProcessingFile()) {
      return true
    }
    if (!prepareStreams()) {
      return true
    }
    try {
      val buff = ByteArray(4096)
      var read: Int
      while (input.read(buff).also { read = it } != -1) {
        // Closing the streams makes the following write throw an IOException. The catch below
        // turns that into a throwable, which stops the copy.
        if (isStopped) {
          closeConnection()
        }
        output.write(buff, 0, read)
      }
    } catch (e: IOException) {
      throw Throwable("Processing file was not created.")
    } finally {
      closeConnection()
    }
    return false
  }

  private fun prepareStreams(): Boolean {
    try {
      val uri = Uri.parse(CorePreferences.getStringData("local.epub.uri.key"))
      // A null stream is thrown as a plain Throwable, which this catch does not take, so it
      // reaches doWork unchanged. A file that cannot be opened raises an IOException and closes
      // any open stream first.
      input = applicationContext.contentResolver.openInputStream(uri)
        ?: throw Throwable("Copy local epub exception.")

      output = FileOutputStream(installFile)
      return true
    } catch (e: IOException) {
      closeConnection()
      throw Throwable("Copy local epub exception.")
    }
  }

  private fun createProcessingFile(): Boolean {
    // Any earlier file is removed so the copy starts from an empty file, and missing parent
    // folders are created.
    if (installFile.exists()) {
      FileUtils.deleteQuietly(installFile)
    }
    installFile.parentFile?.mkdirs()
    try {
      installFile.createNewFile()
    } catch (e: IOException) {
      AppServices.get(LoggingManagerApi::class.java).error("", e.message, e)
      throw Throwable("Processing file was not created.")
    }
    return true
  }

  private fun makeExisted(uuid: String): Boolean {
    // A negative result from the database update counts as a failure and is thrown.
    if (PublicationDBUtils.createOrUpdateFiled(
        "existOffline",
        true,
        uuid
      ) < 0
    ) {
      throw Throwable("Failure while updating database entity for: $uuid")
    }
    return true
  }

  private fun closeConnection() {
    // Either stream may not be assigned yet when onStopped or a failed prepareStreams calls this,
    // hence the isInitialized checks.
    if (this::output.isInitialized) {
      IOUtils.closeQuietly(output)
    }
    if (this::input.isInitialized) {
      IOUtils.closeQuietly(input)
    }
  }
}
