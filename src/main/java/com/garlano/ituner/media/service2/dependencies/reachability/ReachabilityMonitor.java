/*
 * Declares a monitor that takes one listener and reports reachability as a boolean.
 */
package com.garlano.ituner.media.service2.dependencies.reachability;

public interface ReachabilityMonitor {
    void setListener(ReachabilityListener listener);
    boolean isReachable();
}
