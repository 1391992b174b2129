/*
 * Unchecked IllegalStateException subtype that declares no constructor, so only the implicit
 * no-argument one exists.
 */
package com.garlano.mytunerlib.playback.components;

public final class InvalidStateError extends IllegalStateException {
}
