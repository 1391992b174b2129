/*
 * Contract for running a job request and for cancelling pending jobs by tag.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface TaskScheduler {
    void execute(@NotNull JobRequest jobRequest);

    void cancelPendingJob(@NotNull String tag);
}
