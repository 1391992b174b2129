// Stand-in for the Unity Ads SDK's CronetEngineBuilderFactory: no Cronet is present, so none is built.
package com.unity3d.services.core.network.core

class CronetEngineBuilderFactory {
    fun isAvailable(): Boolean = false
}
