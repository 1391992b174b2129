/*
 * Reports MYTARGET SDK version info, reading the version from the VERSION field of its version
 * class and treating the SDK as supported when that class is present.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.my.target.common.MyTargetVersion

class MyTargetAdapter2 : AdNetworkVersionInfo() {

    override val adSdk: AdSdk get() {
        return AdSdk.MYTARGET
    }

    override val versionName: String get() {
        return AdapterRegistry.getVersionFromField(MyTargetVersion::class.java, "VERSION")
    }

    override val isSupported: Boolean get() {
        return ClassChecker.isClassPresent("com.my.target.common.MyTargetVersion")
    }
}
