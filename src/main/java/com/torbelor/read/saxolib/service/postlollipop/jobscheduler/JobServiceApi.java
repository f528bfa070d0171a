package com.torbelor.read.saxolib.service.postlollipop.jobscheduler;

import android.content.Context;

/**
 * Callbacks a job service offers to its job manager delegate.
 */
public interface JobServiceApi<T> extends JobManagerDelegateApi {
    /**
     * Finishes the job registered under jobId. Implementations decide what the boolean flag does.
     */
    void complete(T jobId, boolean shouldContinueRetry);
    void onJobAdded(String tag);
    void onCanceledOrQueueToCancel(String tag);
    Context getContext();
}
