/*
 * Unchecked IllegalArgumentException subtype with only a no-argument constructor, so its instances
 * carry no message or cause.
 */
package com.garlano.mytunerlib.startup;

public final class InvalidIdArgumentError extends IllegalArgumentException {
    public InvalidIdArgumentError() {}
}
