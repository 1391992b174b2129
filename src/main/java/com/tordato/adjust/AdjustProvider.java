/*
 * Singleton whose getImplementation always returns the shared no-op tracker.
 */
package com.tordato.adjust;

public final class AdjustProvider {
    public static final AdjustProvider INSTANCE = new AdjustProvider();

    public final AdjustTracker getImplementation() {
        return NoOpAdjustTracker.INSTANCE;
    }
}
