// Stand-in for the Vungle SDK's job request (the ad network's core is not served): a tagged job with its
// priority.
package com.vungle.ads.internal.task;

public final class JobRequest {
    private final String jobTag;
    private final int priority;

    public JobRequest(String jobTag, int priority) {
        this.jobTag = jobTag;
        this.priority = priority;
    }

    public String getJobTag() {
        return jobTag;
    }

    public int getPriority() {
        return priority;
    }
}
