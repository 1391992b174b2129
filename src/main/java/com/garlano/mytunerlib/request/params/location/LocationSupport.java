/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.garlano.mytunerlib.request.params.location;

public abstract class LocationSupport {}
