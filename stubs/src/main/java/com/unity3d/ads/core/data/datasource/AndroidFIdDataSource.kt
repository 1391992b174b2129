// Stand-in for the Unity Ads SDK's AndroidFIdDataSource: no Firebase installation stands behind it, so there is no id.
package com.unity3d.ads.core.data.datasource

import android.content.Context

class AndroidFIdDataSource(private val context: Context) : FIdDataSource {
    override fun invoke(): String? = null
}
