package com.pelmelix.m2sdk.business.repositories

import android.content.Context

/**
 * The API key the host gave the SDK (from its manifest meta-data "com.pelmelix.m2sdk.API_KEY").
 * The key is passed on as it is; the server checks it.
 */
class ApiKeyRepository(private val context: Context) {
    fun getApiKey(): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.getString("com.pelmelix.m2sdk.API_KEY")
    } catch (e: Exception) {
        null
    }
}
