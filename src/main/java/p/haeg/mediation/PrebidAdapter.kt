/*
 * Reports the Prebid SDK to the mediation layer: its AdSdk tag, a version read through
 * AdapterRegistry from BuildConfig's "VERSION" field, and whether that class can be found by name.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import org.prebid.mobile.core.BuildConfig

class PrebidAdapter : AdNetworkVersionInfo() {

    override val adSdk: AdSdk
        get() = AdSdk.PREBID

    override val versionName: String get() = AdapterRegistry.getVersionFromField(
        BuildConfig::class.java,
        "VERSION"
    )

    override val isSupported: Boolean get() {
        return ClassChecker.isSdkAvailable("org.prebid.mobile.core.BuildConfig")
    }
}
