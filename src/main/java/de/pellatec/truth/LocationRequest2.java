/*
 * Empty marker interface that serves as the argument type of LocationSource.requestLocation.
 */
package de.pellatec.truth;

public interface LocationRequest2 {

}
