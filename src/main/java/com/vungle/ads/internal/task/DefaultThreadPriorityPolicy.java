/*
 * Maps a job's priority to an Android thread priority between 10 and 19.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public final class DefaultThreadPriorityPolicy implements ThreadPriorityPolicy {
    @Override
    public int makeAndroidThreadPriority(@NotNull JobRequest jobRequest) {
        int priority = 10;
        // Priorities of 2 or more add nothing, and each step below 2 adds one: priority 0 gives
        // 12, and -10 gives 22, which the next line caps at 19.
        priority += Math.abs(Math.min(0, jobRequest.getPriority() - 2));
        return Math.min(19, priority);
    }
}
