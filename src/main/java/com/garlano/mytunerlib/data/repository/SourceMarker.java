/*
 * Declares no members, so implementing it only adds a type tag.
 */
package com.garlano.mytunerlib.data.repository;

public interface SourceMarker {
}
