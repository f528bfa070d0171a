/*
 * Declares scheduling of background jobs, each carrying a PersistableBundle and the service class
 * to run. Jobs are cancelled and checked by a numeric id, and the schedule overload without an id
 * doesn't take one.
 */
package com.torbelor.read.core.services.api;

import android.os.PersistableBundle;

public interface JobSchedulerApi {
    public void schedule(long id, PersistableBundle persistableBundle, Class serviceClass, int periodicity,
                         int networkType);
    public void schedule(PersistableBundle persistableBundle, Class serviceClass);
    public void scheduleImmediate(long id, PersistableBundle persistableBundle, Class serviceClass);
    public void cancel(long id);
    public void cancelAll();
    public boolean isJobRunning(long id);

}
