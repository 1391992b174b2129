/*
 * Reads the device battery level as a whole number and packs it into a HomeScreenEntry stamped
 * with the current time. sampleBatteryLevel first asks the lazily created BatteryManager for an
 * integer property. If that yields nothing or throws, it reads the sticky battery broadcast and
 * derives a percentage from its level and scale extras. Each step catches Throwable, so a failure
 * ends in a null return rather than an exception.
 */
package com.garlano.mytunerlib.analytics.flow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.request.BackgroundScanRequest;

public final class BatteryLevelReader {

    public final Context context;
    public final kotlin.Lazy batteryManager;

    public BatteryLevelReader(Context context) {
        this.context = context;
        // The provider is resolved only when sampleBatteryLevel first reads the lazy value, and
        // the same manager is reused afterwards.
        this.batteryManager = kotlin.LazyKt.lazy(new BatteryManagerProvider(this));
    }


    public final HomeScreenEntry sampleBatteryLevel() {
        final BackgroundScanRequest request = BackgroundScanRequest.instance;

        Object levelResult;
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            final BatteryManager manager = (BatteryManager) batteryManager.getValue();
            // A null manager yields a null level, which sends control to the broadcast fallback.
            levelResult = kotlin.Result.b(manager != null ? manager.getIntProperty(4) : null);
        } catch (Throwable error) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            levelResult = kotlin.Result.b(kotlin.ResultKt.createFailure(error));
        }
        Number level = (Integer) (kotlin.Result.g(levelResult) ? null : levelResult);

        // Fall back to the sticky battery broadcast when BatteryManager gives no value.
        if (level == null) {
            Object intentResult;
            try {
                kotlin.Result.Companion companion = kotlin.Result.Companion;

                final IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                // Registering a null receiver just returns the last sticky broadcast, or null when
                // none exists.
                final Intent intent = context.getApplicationContext().registerReceiver(null, filter);
                if (intent != null) {
                    final int batteryLevel = intent.getIntExtra("level", Integer.MIN_VALUE);
                    final int batteryScale = intent.getIntExtra("scale", Integer.MIN_VALUE);
                    // Example: level 45 and scale 50 give 0.9 times 100, rounded to 90.
                    intentResult = kotlin.Result.b((int) Math.rint((batteryLevel / (float) batteryScale) * 100));
                } else {
                    intentResult = kotlin.Result.b(null);
                }
            } catch (Throwable error) {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                intentResult = kotlin.Result.b(kotlin.ResultKt.createFailure(error));
            }
            result = (Integer) (kotlin.Result.g(intentResult) ? null : intentResult);

            if (result != null) {
                final int intValue = ((Number) result).intValue();
                // Missing extras default to Integer.MIN_VALUE. A missing level makes the quotient
                // strongly negative, so the >= 0 test rejects it.
                level = intValue != Integer.MIN_VALUE && intValue >= 0
                        ? intValue
                        : null;
            }
        }
        if (level != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            // Both timestamp arguments receive the same instant.
            return new HomeScreenEntry(0L, level.intValue(), "play_date", currentTimeMillis, currentTimeMillis, false, request);
        }
        return null;
    }
}
