/*
 * Fetches this app's own PackageInfo, picking the PackageManager overload by API level. Also runs
 * a block and sends any Throwable it throws to Crashlytics instead of letting it propagate.
 */
package com.garlano.ituner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

public abstract class PackageUtils {
    /**
     * Gets the current PackageInfo for this app.
     */
    public static final PackageInfo getCurrentPackageInfo(Context context)
            throws PackageManager.NameNotFoundException {
        return fetchPackageInfo(context);
    }

    public static final PackageInfo fetchPackageInfo(Context context)
            throws PackageManager.NameNotFoundException {

        // API 33 and up take a PackageInfoFlags object, while older levels take the int overload;
        // both request no extra flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.PackageInfoFlags.of(0)
            );
        } else {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
    }

    public static final void invokeSafely(Function0 block) {
        try {
            // Catching Throwable also swallows Errors after reporting them, and the block's return
            // value is discarded.
            block.invoke();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
