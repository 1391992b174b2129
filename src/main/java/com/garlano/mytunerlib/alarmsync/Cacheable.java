/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.garlano.mytunerlib.alarmsync;

public interface Cacheable {
}
