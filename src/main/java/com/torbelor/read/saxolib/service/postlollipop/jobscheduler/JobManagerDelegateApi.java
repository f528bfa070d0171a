/*
 * Contract for posting jobs and cancelling them by tag.
 */
package com.torbelor.read.saxolib.service.postlollipop.jobscheduler;

import com.torbelor.read.saxolib.service.prelollipop.CommonJob;

public interface JobManagerDelegateApi {
    void postJob(CommonJob commonJob, CommonJob.JobType jobType);
    /**
     * Accepts any number of tags, so one call can cancel several groups of jobs.
     */
    void cancelJobWithTag(String... tags);
}
