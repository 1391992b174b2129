// Stand-in for the Unity Ads SDK's FIdExistenceDataSource: whether the app carries Firebase Analytics.
package com.unity3d.ads.core.data.datasource

interface FIdExistenceDataSource {
    fun invoke(): Boolean
}
