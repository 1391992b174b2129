// Stand-in for the Unity Ads SDK's AsyncTokenStorage: hands out tokens of its storage.
package com.unity3d.services.ads.token

import com.unity3d.services.core.request.metrics.SDKMetricsSender

class AsyncTokenStorage(val tokenStorage: TokenStorage, val metricsSender: SDKMetricsSender) {
    fun getToken(): String? = tokenStorage.getToken()
}
