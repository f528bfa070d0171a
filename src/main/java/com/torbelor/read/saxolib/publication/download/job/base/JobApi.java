/*
 * Lifecycle contract for a job: start, post status and progress, report errors, cancel and finish,
 * with T the value passed to start and finish.
 */
package com.torbelor.read.saxolib.publication.download.job.base;

import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;

interface JobApi<T> {

    void start(T downloadItem);

    void notify(DownloadInfo downloadInfo);

    void error(Throwable throwable, String cause);

    void cancel();

    void notifyProgress(int progress, boolean indeterminate);

    void finish(T downloadItem);

}
