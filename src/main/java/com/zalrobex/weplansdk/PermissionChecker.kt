package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zalrobex.sdk.core.permissions.model.SdkPermission

object PermissionChecker {
    fun isGranted(context: Context, permission: SdkPermission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.value) == PackageManager.PERMISSION_GRANTED
}
