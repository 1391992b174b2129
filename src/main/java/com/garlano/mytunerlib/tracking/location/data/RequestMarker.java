/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.garlano.mytunerlib.tracking.location.data;

public interface RequestMarker {}
