// Stand-in for the Unity Ads SDK's JsonStorage: a JSON object of settings, kept in memory.
package com.unity3d.services.core.misc

import org.json.JSONObject

class JsonStorage {
    val data = JSONObject()
    @Synchronized fun set(key: String, value: Any?) { data.put(key, value) }
    @Synchronized fun get(key: String): Any? = data.opt(key)
}
