/*
 * Declares an empty interface with no methods.
 */
package com.garlano.mytunerlib.util;

public interface Marker {
}
