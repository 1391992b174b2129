/*
 * Success variant of LocationBaseState, with no fields or behaviour of its own.
 */
package de.pellatec.truth;

public final class LocationSuccessState extends LocationBaseState {
}
