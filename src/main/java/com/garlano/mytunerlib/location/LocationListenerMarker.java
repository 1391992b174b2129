package com.garlano.mytunerlib.location;

/**
 * Declares no methods, so any class can implement it.
 */
public interface LocationListenerMarker {}
