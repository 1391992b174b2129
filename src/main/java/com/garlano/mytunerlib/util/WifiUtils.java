/*
 * Two Wi-Fi helpers. One fetches the WifiManager through the application context and yields null
 * instead of throwing. The other turns a ScanResult timestamp, counted in microseconds since boot,
 * into epoch milliseconds by adding the shared offset from TimeOffsetHolder.
 */
package com.garlano.mytunerlib.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class WifiUtils {
    public static final WifiManager getWifiManager(Context context) {
        Object obj = null;
        Object b4;
        try {
            Result.Companion companion = Result.Companion;
            // Uses the application context to avoid tying the manager to a shorter-lived context.
            // A service that is not a WifiManager also gives null.
            Object systemService = context.getApplicationContext().getSystemService("wifi");
            b4 = Result.b(systemService instanceof WifiManager ? (WifiManager) systemService : null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        // A caught exception is mapped to null, so callers cannot tell a failure from an absent
        // service.
        return (WifiManager) (!Result.g(b4) ? b4 : obj);
    }

    public static final Long toEpochMillis(ScanResult scanResult) {
        Lazy lVar = TimeOffsetHolder.lazyTimeOffset;
        long j = scanResult.timestamp;
        TimeUnit timeUnit = TimeUnit.MICROSECONDS;
        // Example: a timestamp of 5,000,000 µs becomes 5,000 ms plus the offset computed on first
        // access.
        return Long.valueOf(((Number) TimeOffsetHolder.lazyTimeOffset.getValue()).longValue() + timeUnit.toMillis(j));
    }
}
