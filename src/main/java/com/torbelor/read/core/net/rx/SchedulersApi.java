package com.torbelor.read.core.net.rx;

import io.reactivex.Scheduler;

/**
 * Schedulers interface used for working with threads scheduling.
 */
public interface SchedulersApi {

    /**
     * Scheduler for work that runs off the UI thread.
     */
    Scheduler background();

    /**
     * Scheduler used to deliver results to the UI.
     */
    Scheduler ui();
}
