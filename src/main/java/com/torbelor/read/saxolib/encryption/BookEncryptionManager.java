/*
 * Encrypts and decrypts a book's asset files in place on disk. Each asset is paired with a copy
 * whose name has the "saxo" extension appended. encryptBook reads each plain file, writes its
 * encrypted bytes next to it, then deletes the plain files. decryptBook does the reverse and
 * deletes the encrypted copies. Both methods collect the files to delete in the shared fileList,
 * which cleanOriginalFiles walks, so each of these calls first replaces that list.
 * containsDecrypted only checks that every plain asset file exists.
 */
package com.torbelor.read.saxolib.encryption;

import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public final class BookEncryptionManager {

    /**
     * Appended directly with no dot, so asset "ch1.html" becomes "ch1.htmlsaxo".
     */
    public static final String ENCRYPTED_FILE_EXTENSION = "saxo";
    private LoggingManagerApi loggingManagerApi = AppServices.get(LoggingManagerApi.class);

    //Original Files
    private List<File> fileList;

    //book storage path
    private String bookPath;

    /**
     * bookPath is joined to each asset name by plain concatenation, so it needs its trailing
     * separator, as in "/books/1/" plus "a.html".
     */
    public BookEncryptionManager(String bookPath) {
        this.bookPath = bookPath;
    }

    public void encryptBook(String[] assets) {
        fileList = new ArrayList<>();
        for (String asset : assets) {
            String assetPath = bookPath + asset;
            File original = new File(assetPath);
            InputStream inputStream = null;
            BufferedOutputStream fileOutputStream = null;
            try {
                inputStream = new FileInputStream(original);
                // The whole file is read into one buffer sized from its length, so each asset has
                // to fit in memory and its length in an int.
                byte[] buffer = new byte[(int) original.length()];
                inputStream.read(buffer);

                fileOutputStream = new BufferedOutputStream(new FileOutputStream(assetPath + ENCRYPTED_FILE_EXTENSION));
                byte[]encryptedBytes = EncryptionManager.getInstance().encryptBytes(buffer);
                loggingManagerApi.debug("Encryption: ", "encrypted path : " + assetPath + ENCRYPTED_FILE_EXTENSION);
                fileOutputStream.write(encryptedBytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                // An original is queued for deletion only after its encrypted copy has been
                // written and closed.
                fileList.add(original);
            } catch (Exception e) {
                // On failure, the originals already encrypted in this call are deleted and the
                // loop moves on to the next asset.
                cleanOriginalFiles();
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(fileOutputStream);
            }
        }
        cleanOriginalFiles();
    }

    public boolean decryptBook(String[] assets) {
        fileList = new ArrayList<>();

        for (String asset : assets) {
            String assetPath = bookPath + asset;
            File encrypted = new File(assetPath + ENCRYPTED_FILE_EXTENSION);
            File decrypted = new File(assetPath);
            FileInputStream fis = null;

            try {
                // An asset with no encrypted copy is skipped without error, so the result can be
                // true even when nothing was decrypted.
                if (encrypted.exists()) {
                    fis = new FileInputStream(encrypted);
                    byte[] buffer = IOUtils.toByteArray(fis);
                    IOUtils.closeQuietly(fis);

                    byte[] originalContents = EncryptionManager.getInstance().decryptBytes(buffer);
                    FileUtils.writeByteArrayToFile(decrypted, originalContents);

                    fileList.add(encrypted);
                    loggingManagerApi.debug("Encryption: ", "decrypted path : " + decrypted);
                }
            } catch (Exception e) {
                cleanOriginalFiles();
                e.printStackTrace();
                // The first failure ends the loop; encrypted copies already decrypted in this call
                // are deleted before false is returned.
                return  false;
            } finally {
                IOUtils.closeQuietly(fis);
            }
        }
        cleanOriginalFiles();
        return true;
    }

    /**
     * Returns true for an empty array; the first missing plain file gives false.
     */
    public boolean containsDecrypted(String[] assets) {
        for (int i = 0; i < assets.length; i++) {
            String assetPath = this.bookPath + assets[i];
            File decrypted = new File(assetPath);

            if (!decrypted.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delete results are only logged, so a file that cannot be deleted stays on disk without
     * raising an error.
     */
    private void cleanOriginalFiles() {
        for (File file : fileList) {
            boolean isDeleted = file.delete();
            loggingManagerApi.debug("Encryption is deleted: " , isDeleted + "");
        }
    }
}
