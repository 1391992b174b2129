/*
 * Unchecked IllegalStateException subtype with only a no-argument constructor, so its instances
 * carry no message or cause.
 */
package com.garlano.mytunerlib.support.components.errors;

public final class QueueStateError extends IllegalStateException {
    public QueueStateError() {}
}
