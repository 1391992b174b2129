package com.garlano.mytunerlib.error2;

/**
 * Unchecked type that adds no state or behaviour to IllegalStateException.
 */
public final class StateError extends IllegalStateException {
}
