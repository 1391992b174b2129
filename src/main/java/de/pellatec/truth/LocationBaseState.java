package de.pellatec.truth;

/**
 * The outcome of the last location attempt; each subclass is told apart by its type alone.
 */
public abstract class LocationBaseState {
}
