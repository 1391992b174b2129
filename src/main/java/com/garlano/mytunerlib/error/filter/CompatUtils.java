package com.garlano.mytunerlib.error.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Utility class for Android API level compatibility checks.
 */
public abstract class CompatUtils {

    public static final PackageInfo getPackageInfoCompat(PackageManager packageManager,
                                                         String str, int i) throws PackageManager.NameNotFoundException {
        // PackageInfoFlags exists only from API 33; older levels must use the int-flag overload.
        if (Build.VERSION.SDK_INT >= 33) {
            return packageManager.getPackageInfo(
                    str,
                    PackageManager.PackageInfoFlags.of(i)
            );
        }
        return packageManager.getPackageInfo(str, i);
    }

    /**
     * Returns null if the application context is null, if there is no ConnectivityManager, or if
     * anything throws. Callers must treat null as unknown rather than as false.
     */
    public static final Boolean isMetered(Context context) {
        Object result;
        Object obj = null;
        // The catch takes every Throwable, so failures never leave this method.
        try {
            Result.Companion companion = Result.Companion;
            Context applicationContext = context.getApplicationContext();
            Object systemService = null;
            if (applicationContext != null) {
                systemService = applicationContext.getSystemService("connectivity");
            }

            // Null-safe cast (equivalent to: systemService as? ConnectivityManager)
            ConnectivityManager manager = ((ConnectivityManager) (systemService instanceof ConnectivityManager ? systemService : null));

            result = Result.b(manager != null ? Boolean.valueOf(manager.isActiveNetworkMetered()) : null);

        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(e));
        }

        // A failed result leaves obj null, the same as a missing service.
        if (!Result.g(result)) {
            obj = result;
        }

        return (Boolean) obj;
    }
    public static final void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver,
                                                    IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the receiver is registered as not exported, so only this app can send it
            // broadcasts.
            context.registerReceiver(broadcastReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public static final boolean hasPermission(Context context, String str) {
        // Only PERMISSION_GRANTED counts; every other result returns false.
        return context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }

}
