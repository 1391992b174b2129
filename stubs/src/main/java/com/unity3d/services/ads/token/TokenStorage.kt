// Stand-in for the Unity Ads SDK's TokenStorage: the ad tokens the SDK was handed, in order.
package com.unity3d.services.ads.token

class TokenStorage {
    private val tokens = ArrayDeque<String>()
    @Synchronized fun appendTokens(newTokens: List<String>) { tokens.addAll(newTokens) }
    @Synchronized fun getToken(): String? = tokens.removeFirstOrNull()
}
