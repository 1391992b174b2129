/*
 * Identifies the Vungle network, reads its version from the Vungle BuildConfig field, and reports
 * support only when VungleAds is available.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class VungleNetworkInfo: AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.VUNGLE
    override val versionName: String
        get() = AdapterRegistry.getVersionFromField(com.vungle.ads.BuildConfig::class.java, "VERSION_NAME")

    override val isSupported: Boolean get() = ClassChecker.isClassAvailable("com.vungle.ads.VungleAds")
}
