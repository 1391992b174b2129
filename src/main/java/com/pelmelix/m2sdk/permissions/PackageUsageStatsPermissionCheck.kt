package com.pelmelix.m2sdk.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Check for App Usage Permission (i.e. PACKAGE_USAGE_STATS)
 *
 */
internal class PackageUsageStatsPermissionCheck(private val context: Context) : () -> Boolean {
    /**
     * @returns true if [Manifest.permission.PACKAGE_USAGE_STATS] is granted, false otherwise
     */
    override fun invoke(): Boolean = ContextCompat.checkSelfPermission(
        context, Manifest.permission.PACKAGE_USAGE_STATS
    ) == PackageManager.PERMISSION_GRANTED
}
