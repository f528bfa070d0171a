/*
 * Deletes a fixed list of folder paths recursively as a queued job, retrying a failed run a
 * bounded number of times. Subclasses reuse cleanFolders and the retry policy.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.birbit.android.jobqueue.RetryConstraint;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;
import com.torbelor.read.saxolib.utils.uuid.UUIDHolder;

import java.io.File;

import kotlin.io.FilesKt;

public class FoldersRemoveJob extends CommonJob {
    private static final int MAX_RETRIES = 3;

    private String[] folders;
    private int retryCount;

    public FoldersRemoveJob(String ... folders) {
        super(UUIDHolder.getInstance().getId("publication.folder.remove.action"));
        this.folders = folders;
    }

    /**
     * Lets a subclass choose its own job ID instead of the folder-removal action ID.
     */
    FoldersRemoveJob(String uuid, String[] folders) {
        super(uuid);
        this.folders = folders;
    }

    @Override
    public void onRun() throws Throwable {
        cleanFolders(folders);
    }

    void cleanFolders(String... folders) {
        for (String folder : folders) {
            FilesKt.deleteRecursively(new File(folder));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Counts retries on this instance, so a throwing run is retried three times and then
        // cancelled, whatever runCount and maxRunCount say.
        if(retryCount < MAX_RETRIES) {
            retryCount++;
            return RetryConstraint.RETRY;
        }
        return RetryConstraint.CANCEL;
    }
}
