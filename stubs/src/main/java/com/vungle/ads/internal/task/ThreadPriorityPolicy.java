// Stand-in for the Vungle SDK's task scheduling (the ad network's core is not served): the policy that maps
// a job request to an Android thread priority.
package com.vungle.ads.internal.task;

public interface ThreadPriorityPolicy {
    int makeAndroidThreadPriority(JobRequest jobRequest);
}
