package com.garlano.mytunerlib.sync2;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.garlano.mytunerlib.support.SharedInstances;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CoroutineScopeHolder;

import kotlinx.coroutines.Job;

public abstract class SyncJobService extends JobService {
    /**
     * volatile so onStopJob sees the job that onStartJob set, on any thread.
     */
    public volatile Job runningJob;

    @Override
    public final boolean onStartJob(JobParameters it) {
        runningJob = CoroutineScopeHolder.launchWithDefaults(SharedInstances.getPrimary(), null, new SyncJobCoroutine(this, it, null), 3);
        // true tells the system the work continues after this method returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        Job it = this.runningJob;
        if (it != null) {
            it.cancel(null);
        }
        // false asks the system not to reschedule the stopped job.
        return false;
    }
}
