package com.pelmelix.m2sdk.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Check for Network State permission (i.e. ACCESS_NETWORK_STATE)
 *
 */
internal class NetworkStatePermissionCheck(private val context: Context) : () -> Boolean {
    /**
     * @returns true if [Manifest.permission.ACCESS_NETWORK_STATE] is granted, false otherwise
     */
    override fun invoke(): Boolean = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_NETWORK_STATE
    ) == PackageManager.PERMISSION_GRANTED
}
