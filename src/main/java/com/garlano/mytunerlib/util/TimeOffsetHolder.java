/*
 * Kotlin lazy computes BootTimeProvider's value once on first use; WifiUtils adds it to scan
 * timestamps in milliseconds.
 */
package com.garlano.mytunerlib.util;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TimeOffsetHolder {
    public static final Lazy lazyTimeOffset = LazyKt.lazy(BootTimeProvider.INSTANCE);
}
