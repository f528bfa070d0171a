/*
 * WorkManager worker that reads a book path and an array of spine hrefs from its input Data. It
 * passes them to a BookEncryptionManager built for that path and then reports success.
 */
package com.torbelor.read.saxolib.service.prelollipop;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torbelor.read.saxolib.encryption.BookEncryptionManager;

public class EncryptionWorker extends Worker {

    /**
     * Keys of the input Data. Whoever enqueues this worker must put the href array and the book
     * path under these exact names.
     */
    public static final String SPINE_HREFS_BUNDLE = "spineHrefs";
    public static final String BOOK_PATH_BUNDLE = "bookPath";

    public EncryptionWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        performEncryption();
        // Success is reported whenever performEncryption returns without throwing.
        return Result.success();
    }

    /**
     * Gets the book path and spine hrefs from the input data and encrypts the book.
     */
    public void performEncryption() {
        Data data = getInputData();
        String[] spineHrefs = data.getStringArray(SPINE_HREFS_BUNDLE);
        String bookPath = data.getString(BOOK_PATH_BUNDLE);
        new BookEncryptionManager(bookPath).encryptBook(spineHrefs);
    }
}
