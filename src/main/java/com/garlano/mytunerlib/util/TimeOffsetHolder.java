package com.garlano.mytunerlib.util;

import kotlin.l;
import kotlin.m;

public abstract class TimeOffsetHolder {
    /**
     * WifiUtils.toEpochMillis adds this offset to scan timestamps.
     */
    public static final l lazyTimeOffset = m.b(BootTimeProvider.INSTANCE);
}
