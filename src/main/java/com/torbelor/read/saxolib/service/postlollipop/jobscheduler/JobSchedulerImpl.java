/*
 * Wraps the platform JobScheduler behind JobSchedulerApi, turning a job id, a bundle of extras and
 * a JobService class into a JobInfo and scheduling it. Every job it builds needs some network but
 * neither charging nor device idle. Latency and deadline arrive in seconds and are converted to
 * milliseconds in getBuiltJob. Scheduling, cancelling and the pending check all use the id cast to
 * int, so a long id keeps only its low 32 bits.
 */
package com.torbelor.read.saxolib.service.postlollipop.jobscheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.PersistableBundle;
import android.text.format.DateUtils;

import com.torbelor.read.core.services.api.JobSchedulerApi;

import java.util.List;

public class JobSchedulerImpl extends ContextWrapper implements JobSchedulerApi {

    /**
     * All timeouts here are in seconds; 800 seconds is 800000 ms once passed through getBuiltJob.
     */
    public static final int SCHEDULED_JOB_TIMEOUT_DEADLINE_TWELVE_MINUTES = 800;
    public static final int SCHEDULED_JOB_TIMEOUT_TEN_MINUTES = 600;
    public static final int SCHEDULED_JOB_TIMEOUT_TWO_MINUTES = 120;
    public static final int SCHEDULED_JOB_TIMEOUT_MINUTE = 60;

    private JobScheduler jobScheduler;

    public JobSchedulerImpl(Context base) {
        super(base);
        // Fetched once at construction and reused by schedule and cancel.
        jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
    }

    @Override
    public void schedule(PersistableBundle persistableBundle, Class clazz) {
        // Default scheduling always uses job id 0, so scheduling again through this overload
        // replaces the earlier job with id 0 instead of adding another.
        schedule(0,
                persistableBundle,
                clazz,
                SCHEDULED_JOB_TIMEOUT_MINUTE,
                SCHEDULED_JOB_TIMEOUT_TWO_MINUTES);
    }

    @Override
    public void schedule(long jobId, PersistableBundle persistableBundle, Class clazz, int minimumLatency, int deadline) {
        // Example: minimumLatency 60 and deadline 120 become a job that may start after 60000 ms
        // and must run by 120000 ms.
        jobScheduler.schedule(getBuiltJob(jobId, persistableBundle, clazz, minimumLatency, deadline).build());
    }

    @Override
    public void scheduleImmediate(long jobId, PersistableBundle persistableBundle, Class clazz) {
        // One second of latency and one second of deadline, that is 1000 ms each, so the job runs
        // almost at once.
        jobScheduler.schedule(getBuiltJob(jobId, persistableBundle, clazz, 1, 1).build());
    }

    @Override
    public void cancel(long jobId) {
        if (jobScheduler != null) {
            // The long id is cast to int to match the id the job was built with.
            jobScheduler.cancel((int) jobId);
        }
    }

    @Override
    public void cancelAll() {
        // Looks up the service again rather than using the stored field.
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
    }

    @Override
    public boolean isJobRunning(long jobId) {
        boolean isJobRunning = false;
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // True as soon as any pending job has the given id, and false when none are pending.
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == jobId) {
                isJobRunning = true;
                break;
            }
        }
        return isJobRunning;
    }

    // Latency and deadline are given in seconds.
    private JobInfo.Builder getBuiltJob(long jobId, PersistableBundle persistableBundle, Class clazz, long minimumLatency, long deadline) {
        ComponentName componentName = new ComponentName(getApplicationContext(), clazz);
        // The job id is narrowed to int because JobInfo ids are ints.
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder((int) jobId, componentName);
        jobInfoBuilder.setExtras(persistableBundle);
        jobInfoBuilder.setMinimumLatency(minimumLatency * DateUtils.SECOND_IN_MILLIS);
        jobInfoBuilder.setOverrideDeadline(deadline * DateUtils.SECOND_IN_MILLIS);
        // Any connected network satisfies the job.
        jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        jobInfoBuilder.setRequiresCharging(false);
        jobInfoBuilder.setRequiresDeviceIdle(false);
        return jobInfoBuilder;
    }

    /**
     * One second when nothing is pending, otherwise sixty seconds per pending job; three pending
     * jobs give 180.
     */
    private int getAdditionalDelay() {
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobInfoList = scheduler.getAllPendingJobs();
        int additionalDelay = 1;
        if (!jobInfoList.isEmpty()) {
            additionalDelay = jobInfoList.size() * SCHEDULED_JOB_TIMEOUT_MINUTE;
        }
        return additionalDelay;
    }
}
