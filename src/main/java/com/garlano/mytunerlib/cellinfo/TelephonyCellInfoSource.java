package com.garlano.mytunerlib.cellinfo;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.garlano.mytunerlib.telephony.listener.CellInfoResultCallback;
import com.garlano.mytunerlib.cellinfo2.CellInfoCallback;
import com.garlano.mytunerlib.database.ServiceMarker;
import com.garlano.mytunerlib.error.filter.CompatUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.Result;

/**
 * Wraps the system TelephonyManager. Every method quietly does nothing, or returns CollectionsKt.emptyList(), when the
 * manager could not be obtained.
 */
public final class TelephonyCellInfoSource implements ServiceMarker {

    public final Context context;
    public final TelephonyManager telephonyManager;

    public TelephonyCellInfoSource(Context context) {
        this.context = context;
        // Resolve the telephony service; any failure leaves the manager null.
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            Context applicationContext = context.getApplicationContext();
            Object systemService = applicationContext.getSystemService("phone");
            // A service object that is not a TelephonyManager counts as absent and is never cast.
            result = Result.b(systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null);
        } catch (Throwable error) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = Result.b(kotlin.ResultKt.createFailure(error));
        }
        this.telephonyManager = Result.g(result) ? null : (TelephonyManager) result;
    }

    public final void registerCallback(ExecutorService executor, CellInfoCallback callback) {
        TelephonyManager tm = telephonyManager;
        if (tm != null) {
            // registerTelephonyCallback exists only from Android API 31, so callers must gate on
            // SDK level before calling.
            tm.registerTelephonyCallback(executor, callback);
        }
    }

    public final void unregisterCallback(CellInfoCallback callback) {
        TelephonyManager tm = telephonyManager;
        if (tm != null) {
            tm.unregisterTelephonyCallback(callback);
        }
    }

    public final List getCellInfo() {
        // Without fine location permission the manager is never queried.
        if (!CompatUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            return CollectionsKt.emptyList();
        }
        TelephonyManager tm = telephonyManager;
        List list = null;
        if (tm != null) {
            List<CellInfo> allCellInfo = tm.getAllCellInfo();
            // getAllCellInfo can return null; that case falls back to CollectionsKt.emptyList() as well.
            if (allCellInfo != null) {
                list = CollectionsKt.filterNotNull(allCellInfo);
            }
        }
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final void requestCellInfoUpdate(ExecutorService executor, CellInfoResultCallback callback) {
        // When permission or the manager is missing, the callback is never invoked at all, so
        // callers must not wait on it.
        if (CompatUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            TelephonyManager tm = telephonyManager;
            if (tm != null) {
                tm.requestCellInfoUpdate(executor, callback);
            }
        }
    }
}
