/*
 * Base for job services that record each running job's JobParameters by id and later finish them
 * through complete, which tells the system the job is done and can also cancel its schedule and
 * stop the service. Subclasses must call register with a job's parameters before complete can find
 * them. Posting and cancelling in-process jobs go through a JobManagerDelegate built in onCreate,
 * whose callbacks arrive at the empty hook methods here.
 */
package com.torbelor.read.saxolib.service.postlollipop.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.JobSchedulerApi;
import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobManagerDelegate;
import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobServiceApi;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;

/**
 * This is the JobService to perform commonly used Job Services inside the app.
 * It keeps the parameters of registered jobs and passes job posting and cancelling
 * on to a JobManagerDelegate.
 */
public abstract class BaseJobService extends JobService implements JobServiceApi<Integer> {

    /**
     * Maps each registered job id to the parameters needed for jobFinished; an entry lives from
     * register until complete.
     */
    private SparseArrayCompat<JobParameters> jobData = new SparseArrayCompat<>();
    private JobManagerDelegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        // postJob and cancelJobWithTag depend on this delegate, so they can only be used after
        // onCreate has run.
        delegate = new JobManagerDelegate(this);
    }

    /**
     * Registering the same id again replaces the earlier parameters.
     */
    protected void register(int jobId, JobParameters jobParameters) {
        this.jobData.put(jobId, jobParameters);
    }

    @Override
    public void complete(Integer jobId, boolean stopService) {
        if (jobId == null || jobData == null) {
            AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoLib, "Job is ignored per lack of data. Job ID: "
                    + jobId + ", Job data is Null: " + (jobData == null));
            return;
        }

        // An id never registered, or already completed, has no parameters and is only logged.
        JobParameters jobParameters = jobData.get(jobId);
        if (jobParameters == null) {
            AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoLib, "Job is ignored per null param");
            return;
        }

        // False tells the system not to reschedule this job.
        jobFinished(jobParameters, false);

        // Removed after finishing, so a second complete for the same id hits the null check above
        // and does nothing.
        jobData.remove(jobId);

        if (stopService) {
            // need to stop scheduled timer
            AppServices.get(JobSchedulerApi.class).cancel(jobId);
            // The scheduled job is cancelled before the service stops itself.
            stopSelf();
        }
    }

    @Override
    public void postJob(CommonJob commonJob, CommonJob.JobType jobType) {
        delegate.postJob(commonJob, jobType);
    }

    @Override
    public void cancelJobWithTag(String... tags) {
        delegate.cancelJobWithTag(tags);
    }

    /**
     * Hooks left empty so subclasses override only what they need.
     */
    @Override
    public void onJobAdded(String tag) {

    }

    @Override
    public void onCanceledOrQueueToCancel(String tag) {

    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
