package com.torbelor.read.saxolib.service.postlollipop.jobscheduler;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.network.NetworkUtilImpl;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;

import java.util.HashMap;

/**
 * Holds one JobManager per job id and passes the commonly used job methods
 * (posting and cancelling) on to it for the owning job service.
 */
public class JobManagerDelegate implements JobManagerDelegateApi {

    private JobServiceApi serviceApi;
    private Configuration configuration;

    /**
     * Keyed by each job's fetchJobId(). cancelJobWithTag looks managers up by tag, so a job can be
     * cancelled only through a tag equal to its job id.
     */
    private HashMap<String, JobManager> jobManagerHolder;

    public JobManagerDelegate(JobServiceApi serviceApi) {
        this.serviceApi = serviceApi;
        configuration = new Configuration.Builder(this.serviceApi.getContext())
                .networkUtil(AppServices.get(NetworkUtilImpl.class))
                .build();
        jobManagerHolder = new HashMap<>();
    }

    @Override
    public void postJob(CommonJob commonJob, CommonJob.JobType jobType) {
        // One JobManager is created per job id and reused for every later job with that id.
        JobManager jobManager = jobManagerHolder.get(commonJob.fetchJobId());
        if (jobManager == null) {
            jobManager = new JobManager(configuration);
            jobManagerHolder.put(commonJob.fetchJobId(), jobManager);
        }
        switch (jobType) {
            case BACKGROUND: {
                // Only background adds report back through onJobAdded. POST_THREAD adds produce no
                // callback.
                jobManager.addJobInBackground(commonJob, () -> serviceApi
                        .onJobAdded(commonJob.fetchJobId()));
                break;
            }
            case POST_THREAD: {
                jobManager.addJob(commonJob);
                break;
            }
            // Any other job type is dropped without being added.
            default:
                break;
        }
    }

    @Override
    public void cancelJobWithTag(String... tags) {
        // A null varargs array does nothing.
        if (tags == null) return;
        for (String tag : tags) {
            JobManager jobManager = jobManagerHolder.get(tag);
            if (jobManager != null) {
                // The whole tag list is passed to each matching manager. The manager leaves the
                // map as soon as its cancel is queued, so a job posted in the meantime gets a new
                // manager. The old manager is destroyed once its cancel finishes.
                jobManagerHolder.remove(tag);
                final JobManager canceledManager = jobManager;
                jobManager.cancelJobsInBackground(cancelResult -> {
                    // destroy waits for this callback thread, so it runs on a thread of its own.
                    new Thread(canceledManager::destroy).start();
                    serviceApi.onCanceledOrQueueToCancel(tag);
                }, TagConstraint.ANY, tags);
            }
        }
    }
}
