/*
 * Installs an EPUB for one publication into its book folder, either from a finished download or
 * from a local file the user picked. onRun sets installFile to the per-UUID epub path. For a local
 * import it first copies the content URI saved in preferences into that file. For a download it
 * decrypts the file in place. Either way it then unzips into the book path, encrypts the spine
 * documents of downloaded books once they parse, deletes the archive and calls finish with
 * Type.EPUB. The installFile, input and output fields are shared with the copy helpers, so
 * createProcessingFile must run before prepareStreams.
 */
package com.torbelor.read.saxolib.publication.download.job.publication;

import android.net.Uri;

import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.encryption.BookEncryptionManager;
import com.torbelor.read.saxolib.encryption.EncryptionManager;
import com.torbelor.read.saxolib.parser.ParseHelper;
import com.torbelor.read.saxolib.publication.download.job.base.ServiceJob;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.download.zip.Decompress;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class InstallEpubJob extends ServiceJob<DownloadInfo.Type> {

    /**
     * Threshold passed with the install file length to SaxoLibUtils.biggerThan when deciding
     * whether downloads publish the installing notification.
     */
    private static final int PUBLISH_UPDATE_SIZE_LIMIT = 1;

    private final DownloadItem downloadItem;
    /**
     * Fixed at construction from downloadItem.isLocal(); true selects the copy-from-URI path,
     * false selects the decrypt and spine-encrypt path.
     */
    private final Boolean isLocalEpubImporting;
    /**
     * Null until onRun assigns it, which is what createProcessingFile checks for.
     */
    private File installFile;
    /**
     * Both streams exist only during the local copy and are released by closeConnection.
     */
    private InputStream input = null;
    private OutputStream output = null;

    public InstallEpubJob(DownloadItem downloadItem) {
        super(downloadItem);
        this.isLocalEpubImporting = downloadItem.isLocal();
        this.downloadItem = downloadItem;
    }

    @Override
    public void onRun() throws Throwable {
        // Our final files.
        installFile = new File(SaxoLibUtils.getEpubPath(downloadItem.getUuid()));
        // When errorsDuringCopyLocalEpub returns true on a failure, the helpers have already
        // called error(); on cancellation it returns true without reporting anything, and onRun
        // stops here.
        if (isLocalEpubImporting) {
            if (errorsDuringCopyLocalEpub()) {
                return;
            }
        }
        // Local imports never show the installing notification; for downloads the choice depends
        // on biggerThan with the limit and the current file length.
        final boolean progressVisible =
                !isLocalEpubImporting && SaxoLibUtils.biggerThan(
                        PUBLISH_UPDATE_SIZE_LIMIT, installFile.length());

        // A missing file and a cancelled job both take the else branch, which logs and reports an
        // error.
        if (installFile.exists() && !isCancelled()) {
            if (progressVisible) {
                ResourceAccessApi resourceAccessApi = AppServices.get(ResourceAccessApi.class);
                // Indeterminate progress when installing.
                final DownloadInfo updateInfo = new DownloadInfo.DownloadInfoBuilder().setStatus(DownloadInfo.Status.INSTALLING)
                        .setUuid(downloadItem.getUuid())
                        .setTitle(resourceAccessApi.installingString())
                        .setMessage(resourceAccessApi.pleaseWait())
                        .setProgress(0).setMax(0)
                        .setIndeterminate(true).build();
                // Progress 0 with max 0 and indeterminate true gives a spinner-style notification
                // instead of a percentage.
                notify(updateInfo);
            }

            // Decrypt temp file.
            if (!isLocalEpubImporting) {
                // Downloaded archives are encrypted as a whole, so the entire file is read into
                // memory, decrypted and written back over the same path before Decompress reads it
                // as a plain zip.
                byte[] protectedData = FileUtils.readFileToByteArray(installFile);
                byte[] unprotectedData = EncryptionManager.getInstance().decryptBytes(protectedData);
                FileUtils.writeByteArrayToFile(installFile, unprotectedData);
            }
            // Decompress zip file.
            new Decompress(installFile, SaxoLibUtils.getBookPath(downloadItem.getUuid())).unzip();
            // Encrypt the spine documents of the unpacked book.
            if (!isLocalEpubImporting) {
                // Spine encryption only happens when parseEpubWithErrorHandler returns a
                // ParseHelper instance, so the hrefs come from a parsed book.
                ParseHelper parseHelper = new ParseHelper(downloadItem.getUuid());
                if (parseHelper.parseEpubWithErrorHandler() instanceof ParseHelper) {
                    final List<String> spineHrefs = parseHelper.getSpineHrefs();
                    BookEncryptionManager bookEncryptionManager = new BookEncryptionManager(SaxoLibUtils.getBookPath(downloadItem.getUuid()));
                    bookEncryptionManager.encryptBook(spineHrefs.toArray(new String[spineHrefs.size()]));
                }
            }
            // Delete zip file.
            FileUtils.forceDelete(installFile);
            // For local imports the stored content URI is removed once the archive has been
            // deleted.
            if (isLocalEpubImporting) {
                CorePreferences.INSTANCE.removeData("local.epub.uri.key");
            }
            // When makeExisted() returns false the job returns without calling finish or error.
            if (!makeExisted()) {
                // File is not generated.
                return;
            }
            // Successfully finished.
            if (!isCancelled()) {
                // A cancellation that arrives during install skips finish even though the book is
                // already unpacked.
                finish(DownloadInfo.Type.EPUB);
            }
        } else {
            String errorMessage = "InstallEpubJob error, install file exists =" + installFile.exists() + ", UUID" + downloadItem.getUuid();
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoCore, errorMessage, new Throwable(errorMessage));
            // No throwable is passed here; the cause is only in the logged message.
            error(null, "Downloaded file was not created.");
        }
    }

    /**
     * Returns true when the local copy could not be completed. When createProcessingFile or
     * prepareStreams fail, they call error() themselves and this returns true.
     */
    private boolean errorsDuringCopyLocalEpub() {
        boolean errorOccurredWhileCopyingFile = false;
        if (!createProcessingFile()) {
            // createProcessingFile has already called error(), so the caller just stops.
            return true;
        }
        if (!prepareStreams()) {
            return true;
        }
        try {
            // Copies in 4096-byte chunks; read returns -1 at end of stream.
            byte buffer[] = new byte[4096];
            int nread = 0;
            while ((nread = input.read(buffer)) != -1) {
                // Cancellation is checked once per chunk, and the finally block still closes both
                // streams after this return.
                if (isCancelled()) {
                    return true;
                }
                output.write(buffer, 0, nread);
            }
        } catch (IOException e) {
            // Any read or write failure is reported once and turned into a true result.
            error(e, "local file read error.");
            errorOccurredWhileCopyingFile = true;
        } finally {
            // Runs on normal end, on error and on the cancellation return, so neither stream is
            // left open.
            closeConnection();
        }
        return errorOccurredWhileCopyingFile;
    }

    private boolean prepareStreams() {
        try {
            // The URI string comes from the "local.epub.uri.key" preference. A
            // FileNotFoundException from openInputStream is an IOException and is caught below.
            input = getApplicationContext().getContentResolver().openInputStream(Uri.parse(CorePreferences.INSTANCE.getStringData("local.epub.uri.key")));
            // Opening the FileOutputStream truncates installFile, so the copy starts from an empty
            // file.
            output = new FileOutputStream(installFile);
        } catch (IOException e) {
            // If only the input stream opened, this still closes it, because closeQuietly skips
            // the null output.
            closeConnection();
            error(e, "Copy local epub exception.");
            return false;
        }
        return true;
    }

    private boolean createProcessingFile() {
        if (installFile == null) {
            error(null, "Processing file is not prepared.");
            return false;
        }
        // Create the folder for the main temp file.
        if (installFile.exists()) {
            // Any file left at the path from an earlier attempt is removed first.
            FileUtils.deleteQuietly(installFile);
        }
        // Creates the missing parent folders; the boolean result is not checked and a failure
        // surfaces in createNewFile.
        installFile.getParentFile().mkdirs();
        try {
            installFile.createNewFile();
        } catch (IOException e) {
            AppServices.get(LoggingManagerApi.class).error("", e.getMessage(), e);
            error(e, "Processing file was not created.");
            return false;
        }
        return true;
    }

    private void closeConnection() {
        // closeQuietly ignores null streams and swallows close exceptions, so this is safe to call
        // more than once.
        IOUtils.closeQuietly(output);
        IOUtils.closeQuietly(input);
    }
}
