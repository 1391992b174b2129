// Stand-in for the Unity Ads SDK's AndroidFIdExistenceDataSource: looks the named class up on the class path.
package com.unity3d.ads.core.data.datasource

class AndroidFIdExistenceDataSource(private val className: String) : FIdExistenceDataSource {
    override fun invoke(): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
