package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils

/**
 * What the host app and this device allow the SDK.
 */
object DeviceCapabilities {

    fun targetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    fun locationPermissions(context: Context): LocationPermissions = LocationPermissions(context)

    class LocationPermissions(private val context: Context) {

        /** Fine or coarse location is granted. */
        fun isLocationEnabled(): Boolean =
            PermissionChecker.isGranted(context, SdkPermission.ACCESS_FINE_LOCATION) ||
                PermissionChecker.isGranted(context, SdkPermission.ACCESS_COARSE_LOCATION)

        /** No location permission at all is granted. */
        fun isLocationRestricted(): Boolean = !isLocationEnabled()

        /** Location is granted in the background too (below Q, foreground access is enough). */
        fun hasBackgroundPermission(): Boolean =
            if (OSVersionUtils.isGreaterOrEqualThanQ()) {
                PermissionChecker.isGranted(context, SdkPermission.ACCESS_BACKGROUND_LOCATION)
            } else {
                isLocationEnabled()
            }

        fun isBackgroundLocationEnabled(): Boolean = isLocationEnabled() && hasBackgroundPermission()
    }
}
