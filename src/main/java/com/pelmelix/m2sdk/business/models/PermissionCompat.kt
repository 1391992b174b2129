package com.pelmelix.m2sdk.business.models

import android.content.Context
import android.content.pm.PackageManager

object PermissionCompat {
    /**
     * The package manager's answer for the permission, for when the context's own check throws.
     */
    @JvmStatic
    fun checkPermission(packageManager: PackageManager, description: String, context: Context, permission: String): Int =
        try {
            packageManager.checkPermission(permission, context.packageName)
        } catch (e: RuntimeException) {
            PackageManager.PERMISSION_DENIED
        }
}
