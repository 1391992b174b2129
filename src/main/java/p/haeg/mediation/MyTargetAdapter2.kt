/*
 * Reports the myTarget SDK's identity and version. The version is read by reflection from the
 * VERSION field of MyTargetVersion, and the SDK counts as supported only when that class is
 * present.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.my.target.common.MyTargetVersion

internal class MyTargetAdapter2 : AdNetworkVersionInfo() {
    private val adSdk: AdSdk = AdSdk.MYTARGET

    override fun getAdSdk(): AdSdk {
        return adSdk
    }

    override fun getVersionName(): String {
        return AdapterRegistry.getVersionFromField(MyTargetVersion::class.java, "VERSION")
    }

    override fun isSupported(): Boolean {
        return ClassChecker.isClassPresent("com.my.target.common.MyTargetVersion")
    }
}
