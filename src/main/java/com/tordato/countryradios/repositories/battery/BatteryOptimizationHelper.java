/*
 * Checks whether Android battery optimization applies to the app and opens the matching system
 * screen. When the app is still optimized, requestIgnoreBatteryOptimizations asks for a per-app
 * exemption; otherwise it opens the general optimization settings list. If starting the first
 * activity throws, it opens that settings list instead. Separate intent builders let the primary
 * and fallback paths share the same intents.
 */
package com.tordato.countryradios.repositories.battery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import timber.log.Timber;

public final class BatteryOptimizationHelper {

    public static final BatteryOptimizationHelper INSTANCE = new BatteryOptimizationHelper();

    /**
     * Opens the system list of apps and their optimization state, with no app preselected.
     */
    public final Intent getBatterySettingsIntent() {
        return new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
    }

    /**
     * The package URI carries the app's package name, so the system dialog asks about this app
     * only.
     */
    public final Intent getRequestIgnoreIntent(Uri packageUri) {
        return new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", packageUri);
    }

    /**
     * True while the system still applies battery optimization to the package.
     */
    public final boolean isNotIgnoringBatteryOptimizations(PowerManager powerManager, String packageName) {
        return !powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    public final boolean isBatteryOptimized(Context context) {
        // "power" is the getSystemService key that returns the PowerManager.
        return isNotIgnoringBatteryOptimizations((PowerManager) context.getSystemService("power"), context.getPackageName());
    }

    public final void requestIgnoreBatteryOptimizations(Context context) {
        Intent batterySettingsIntent;
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        // The failure is kept so the fallback runs outside the try block; an exception from the
        // fallback itself reaches the caller.
        Throwable failure = null;
        try {
            if (INSTANCE.isNotIgnoringBatteryOptimizations(powerManager, context.getPackageName())) {
                batterySettingsIntent = INSTANCE.getRequestIgnoreIntent(packageUri);
            } else {
                batterySettingsIntent = INSTANCE.getBatterySettingsIntent();
            }
            context.startActivity(batterySettingsIntent);
        } catch (Throwable error) {
            failure = error;
        }
        // If the system popup could not be shown, open the general settings screen instead
        if (failure != null) {
            Timber.Forest.e(failure, "Error requesting system popup, open settings as fallback");
            context.startActivity(INSTANCE.getBatterySettingsIntent());
        }
    }
}
