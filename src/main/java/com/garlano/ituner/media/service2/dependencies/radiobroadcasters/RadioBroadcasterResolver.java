/*
 * Declares a single method that takes a URL string and returns a string result.
 */
package com.garlano.ituner.media.service2.dependencies.radiobroadcasters;

public interface RadioBroadcasterResolver {
    String resolve(String urlString);
}
