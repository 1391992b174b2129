package com.garlano.coreprovider.test

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app may read the device ids that test-device detection hashes.
 */
object PermissionChecker {

    /** Reading the phone state is what exposes the device ids. */
    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
}
