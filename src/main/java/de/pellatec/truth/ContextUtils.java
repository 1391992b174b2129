/*
 * Static helpers over an Android Context: building an explicit intent aimed at a class in this
 * app, checking a runtime permission, and fetching the connectivity and location system services.
 * Both service getters use the same pattern. The lookup runs inside a try, any Throwable is turned
 * into a kotlin Result failure, and a failure or a service of the wrong type comes back as null.
 */
package de.pellatec.truth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

public abstract class ContextUtils {
    public static final Intent createComponentIntent(Context context, String action, Class cls) {
        // The component takes its package from the application context, so the intent targets cls
        // inside this app whichever Context is passed.
        Intent intent = (new Intent(action)).setComponent(new ComponentName(context.getApplicationContext(), cls));
        return intent;
    }

    // Returns null when the service is missing or the lookup fails.
    public static final ConnectivityManager getConnectivityManager(Context context) {
        Object fallback = null;
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object systemService = context.getApplicationContext().getSystemService("connectivity");
            result = (systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = (kotlin.ResultKt.createFailure(e));
        }
        // A captured failure is swapped for the null fallback, so callers never see the exception.
        return (ConnectivityManager) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
    }

    public static final boolean hasPermission(Context context, String permission) {
        // Zero is PackageManager.PERMISSION_GRANTED, so a denied permission (-1) gives false.
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == 0;
        return granted;
    }

    // Returns null when the service is missing or the lookup fails.
    public static final LocationManager getLocationManager(Context context) {
        Object fallback = null;
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object systemService = context.getApplicationContext().getSystemService("location");
            // A service object that is not a LocationManager is treated like a missing service.
            result = (systemService instanceof LocationManager ? (LocationManager) systemService : null);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = (kotlin.ResultKt.createFailure(e));
        }
        return (LocationManager) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
    }
}
