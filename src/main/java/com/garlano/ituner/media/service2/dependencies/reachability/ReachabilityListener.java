/*
 * Declares an empty listener type that ReachabilityMonitor accepts.
 */
package com.garlano.ituner.media.service2.dependencies.reachability;

public interface ReachabilityListener {}
