package com.pelmelix.m2sdk.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecks {
    @JvmStatic
    fun isLocationGranted(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun isReadPhoneGranted(context: Context): Boolean = granted(context, Manifest.permission.READ_PHONE_STATE)

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
