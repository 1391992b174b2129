// Stand-in for the Unity Ads SDK's SDKMetricsSender.
package com.unity3d.services.core.request.metrics

interface SDKMetricsSender {
    fun sendMetric(name: String, value: Double?)
}
