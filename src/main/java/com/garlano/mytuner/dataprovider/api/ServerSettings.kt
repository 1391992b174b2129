package com.garlano.mytuner.dataprovider.api

import android.content.Context

/**
 * The addresses of the servers the data layer talks to: the app's API, the metadata API and the
 * song search. A value saved here wins; else the string resource of the same name gives it.
 */
object ServerSettings {
    const val API_URL = "api_base_url"
    const val METADATA_URL = "metadata_api_base_url"
    const val SONG_SEARCH_URL = "song_search_base_url"

    private const val PREFS = "server_settings"

    @JvmStatic
    fun get(context: Context, key: String): String {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)?.let { return it }
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return context.getString(id)
    }

    @JvmStatic
    fun set(context: Context, key: String, url: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, url).commit()
    }
}
