/*
 * Base class for in-memory jobqueue jobs. Each constructor builds Params with priority 10, turns
 * persistence off and adds exactly one tag, the one passed in; the longer constructors can also
 * require a network and delay the first run. Every failure is logged under the SaxoOperation
 * category and is answered with a retry. Adding and cancelling are empty hooks here.
 */
package com.torbelor.read.saxolib.service.prelollipop;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;

public abstract class CommonJob extends Job {

    protected CommonJob(String tag) {
        super(new Params(10).setPersistent(false).addTags(tag));
    }

    protected CommonJob(String tag, boolean requiresNetwork) {
        super(new Params(10).setPersistent(false).setRequiresNetwork(requiresNetwork).addTags(tag));
    }

    protected CommonJob(String tag, boolean requiresNetwork, long delayInMs) {
        super(new Params(10).setPersistent(false).setRequiresNetwork(requiresNetwork).addTags(tag).setDelayMs(delayInMs));
    }

    /**
     * Returns the first tag. Each constructor adds exactly one tag, so this is the tag given to
     * the constructor. An empty tag set would make the index throw.
     */
    public String fetchJobId() {
        final String[] tags = getTags().toArray(new String[0]);
        return tags[0];
    }

    /**
     * The message is logged and RETRY is returned for every throwable. runCount and maxRunCount
     * are not consulted, so any limit on retries comes from the queue, not from here.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable t, int runCount, int maxRunCount) {
        AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoOperation, "Job error: " + t.getMessage());
        return RetryConstraint.RETRY;
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    public enum JobType {
        POST_THREAD,
        BACKGROUND
    }
}
