/*
 * Tech-info fetch job that passes the type, an id from UUIDHolder for "publication.fetch.action"
 * and the item to BaseTechInfoJob, with onAdded and error left as no-ops.
 */
package com.torbelor.read.saxolib.publication.download.job.techinfo;

import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.saxolib.publication.download.job.base.BaseTechInfoJob;
import com.torbelor.read.saxolib.utils.uuid.UUIDHolder;

public class FetchTechInfoJob<T> extends BaseTechInfoJob {

    public FetchTechInfoJob(Class<T> techInfoObj, DownloadItem downloadItem) {
        super(techInfoObj, UUIDHolder.getInstance().getId("publication.fetch.action"), downloadItem);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void error(Throwable throwable, String s) {
    }
}
