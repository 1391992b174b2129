// Stand-in for the Unity Ads SDK's FIdDataSource: the Firebase installation id, if the app has one.
package com.unity3d.ads.core.data.datasource

interface FIdDataSource {
    fun invoke(): String?
}
