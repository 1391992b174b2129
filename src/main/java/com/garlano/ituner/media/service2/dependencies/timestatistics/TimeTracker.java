/*
 * Declares start and stop operations for a time-tracking component.
 */
package com.garlano.ituner.media.service2.dependencies.timestatistics;

public interface TimeTracker {
    void startTracking();
    void stop();
}
