/*
 * Static API-level checks. The four isSupported checks always return true, and the others test
 * Build.VERSION.SDK_INT with greater-or-equal against 30, 31 and 33, so later releases pass as
 * well.
 */
package de.pellatec.truth;

import android.os.Build;

public abstract class ApiLevelChecks {
    public static final boolean isSupportedBaseline() {
        return true;
    }

    public static final boolean isSupportedCore() {
        return true;
    }

    public static final boolean isSupportedExtended() {
        return true;
    }

    public static final boolean isSupportedStandard() {
        return true;
    }

    public static final boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static final boolean isAndroidS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static final boolean isAndroidTiramisu() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
