/*
 * Base Android service that hands job posting and tag cancellation to a JobManagerDelegate. The
 * delegate is created in onCreate, so postJob and cancelJobWithTag work only after onCreate has
 * run. onBind returns null, so clients reach the service through start commands only. The
 * completion, added and cancelled callbacks are empty hooks for subclasses.
 */
package com.torbelor.read.saxolib.service.prelollipop;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobManagerDelegate;
import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobServiceApi;

public abstract class CommonJobService extends LifecycleService implements JobServiceApi<Object> {

    private JobManagerDelegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        // The delegate gets this service as its JobServiceApi, which lets it call back into
        // onJobAdded and the other hooks.
        delegate = new JobManagerDelegate(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void postJob(CommonJob commonJob, CommonJob.JobType jobType) {
        delegate.postJob(commonJob, jobType);
    }

    @Override
    public void cancelJobWithTag(String... tags) {
        delegate.cancelJobWithTag(tags);
    }

    @Override
    public void complete(Object o, boolean success) {

    }

    @Override
    public void onJobAdded(String id) {

    }

    @Override
    public void onCanceledOrQueueToCancel(String id) {

    }
}
