package com.garlano.mytunerlib.database

import android.Manifest

private object PermissionCodes : () -> Any? {

    /**
     * A new map is built on each call. Codes run 1 to 15 and then 17, leaving 16 unused, so
     * lookups must not assume a contiguous range.
     */
    override fun invoke(): Any = mapOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION to 1,
        Manifest.permission.ACCESS_FINE_LOCATION to 2,
        Manifest.permission.ACCESS_COARSE_LOCATION to 3,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS to 4,
        Manifest.permission.ACTIVITY_RECOGNITION to 5,
        Manifest.permission.WAKE_LOCK to 6,
        Manifest.permission.RECEIVE_BOOT_COMPLETED to 7,
        Manifest.permission.ACCESS_WIFI_STATE to 8,
        Manifest.permission.ACCESS_NETWORK_STATE to 9,
        Manifest.permission.INTERNET to 10,
        Manifest.permission.BLUETOOTH to 11,
        Manifest.permission.BLUETOOTH_CONNECT to 12,
        Manifest.permission.BLUETOOTH_ADMIN to 13,
        Manifest.permission.BLUETOOTH_SCAN to 14,
        Manifest.permission.FOREGROUND_SERVICE to 15,
        Manifest.permission.NEARBY_WIFI_DEVICES to 17
    )

}
