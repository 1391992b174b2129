/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.garlano.mytunerlib.tracking;

public interface Locatable {}
