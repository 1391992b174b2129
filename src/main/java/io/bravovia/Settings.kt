package io.bravovia

import android.content.Context

/** The SDK's settings, kept in its own preferences: the app's asset key and the API address. */
object Settings {
    private const val PREFS = "io.bravovia"
    private const val KEY_ASSET = "asset_key"
    private const val KEY_API_URL = "api_url"

    fun setAssetKey(context: Context, assetKey: String) {
        prefs(context).edit().putString(KEY_ASSET, assetKey).apply()
    }

    /** The asset key given at start; throws IllegalArgumentException when none was given. */
    fun requireAssetKey(context: Context): String =
        requireNotNull(prefs(context).getString(KEY_ASSET, null)?.takeIf { it.isNotBlank() }) { "No Bravovia asset key" }

    /** The API's base address: a stored setting, else the app's bravovia_api_url resource. */
    fun getApiUrl(context: Context): String = prefs(context).getString(KEY_API_URL, null)
        ?: context.getString(context.resources.getIdentifier("bravovia_api_url", "string", context.packageName))

    fun setApiUrl(context: Context, url: String) {
        prefs(context).edit().putString(KEY_API_URL, url).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
