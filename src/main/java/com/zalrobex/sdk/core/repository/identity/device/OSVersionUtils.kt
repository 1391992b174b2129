package com.zalrobex.sdk.core.repository.identity.device

import android.os.Build

/**
 * Android version checks against the running device.
 */
object OSVersionUtils {
    fun isGreaterOrEqualThanLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    fun isGreaterOrEqualThanNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    fun isGreaterOrEqualThanOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    fun isGreaterOrEqualThanPie(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    fun isGreaterOrEqualThanQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    fun isGreaterOrEqualThanR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    fun isGreaterOrEqualThanS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    fun isGreaterOrEqualThanT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    fun isGreaterOrEqualThanU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
