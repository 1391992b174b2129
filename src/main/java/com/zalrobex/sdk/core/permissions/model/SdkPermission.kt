package com.zalrobex.sdk.core.permissions.model

import android.Manifest

/**
 * Android permissions the SDK looks at.
 */
enum class SdkPermission(val value: String) {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    ACCESS_BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE)
}
