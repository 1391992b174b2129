package com.garlano.mytunerlib.location;

/**
 * Marker type with no members, implemented by Success and Failure.
 */
public interface Result {
}
