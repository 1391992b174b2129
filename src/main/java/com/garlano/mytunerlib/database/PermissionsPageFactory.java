/*
 * Builds a LiveItem that lists a PermissionStatus for each entry of a lazily built permission map.
 * Each status records whether the app's package requests that permission and whether it is
 * currently granted. The requested permissions are read once per call. Each map key is then
 * checked against that array and against PermissionUtils.isGranted, and the key's Integer value
 * from the map is stored in the status.
 */
package com.garlano.mytunerlib.database;

import android.content.Context;

import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.app.screens.permissions.model.PermissionStatus;
import com.garlano.mytunerlib.request.PermissionsRequestType;
import com.garlano.mytunerlib.utility.system.permissions.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.Result;

public final class PermissionsPageFactory {
    public final Context context;
    /**
     * Kotlin lazy holder: PermissionMapInitializer.INSTANCE runs on the first getValue call, and
     * every later call returns that same HashMap of permission names to Integer values.
     */
    public final kotlin.Lazy permissionMap;

    public PermissionsPageFactory(Context context) {
        this.context = context;
        permissionMap = kotlin.LazyKt.lazy(PermissionMapInitializer.INSTANCE);
    }

    public final LiveItem buildPermissionsPage() {
        PermissionsRequestType type = PermissionsRequestType.INSTANCE;
        Object result;
        try {
            String[] requestedPermissions = PermissionUtils.getPackageInfo(context.getPackageManager(),
                    context.getPackageName(), 4096).requestedPermissions;
            result = Result.b(requestedPermissions == null ? new String[0] : requestedPermissions);
        } catch (Throwable e) {
            // A throw from the package lookup is caught and wrapped, so building the page does not
            // fail because of it.
            result = Result.b(kotlin.ResultKt.createFailure(e));
        }
        String[] permissions = (String[]) (Result.g(result) ? null : result);
        // A null here becomes an empty array, so every map key then takes the not-requested branch
        // with code 2.
        if (permissions == null) {
            permissions = new String[0];
        }
        ArrayList list = new ArrayList<>(((HashMap) permissionMap.getValue()).size());
        // Only the map's keys are visited, so a requested permission that the map lacks is left
        // out, and the list follows HashMap iteration order.
        for (String permission : (Set<String>) ((HashMap) permissionMap.getValue()).keySet()) {
            PermissionStatus status;
            // 1: requested and granted, 0: requested but not granted, 2: not requested
            if (kotlin.collections.ArraysKt.contains(permissions, permission)) {
                if (PermissionUtils.isGranted(context, permission)) {
                    Integer value = (Integer) ((HashMap) permissionMap.getValue()).get(permission);
                    // The key came from the map, so the value is null only if the map stores null
                    // for it; such entries are skipped.
                    if (value != null) {
                        status = new PermissionStatus(value, 1, permission);
                    } else {
                        status = null;
                    }
                    if (status == null) {
                        continue;
                    }
                } else {
                    Integer value = (Integer) ((HashMap) permissionMap.getValue()).get(permission);
                    if (value != null) {
                        status = new PermissionStatus(value, 0, permission);
                    } else {
                        status = null;
                    }
                    if (status == null) {
                        continue;
                    }
                }
            } else {
                Integer value = (Integer) ((HashMap) permissionMap.getValue()).get(permission);
                if (value != null) {
                    status = new PermissionStatus(value, 2, permission);
                } else {
                    status = null;
                }
                if (status == null) {
                    continue;
                }
            }
            list.add(status);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The page has id 0, and both of its timestamps take the same current time.
        return new LiveItem(0L, "saw_preferences_page", currentTimeMillis, currentTimeMillis, false, type, list);
    }
}
