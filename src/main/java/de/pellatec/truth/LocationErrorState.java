/*
 * Error variant of LocationBaseState, with no fields or behaviour of its own.
 */
package de.pellatec.truth;

public final class LocationErrorState extends LocationBaseState {
}
