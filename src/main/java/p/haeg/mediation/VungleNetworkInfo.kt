/*
 * Describes the Vungle SDK: its version comes from the VERSION_NAME field of p_2, and it counts as
 * supported when com.vungle.ads.VungleAds is available.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class VungleNetworkInfo: AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.VUNGLE
    override val versionName: String
        get() = AdapterRegistry.getVersionFromField(com.vungle.ads.p_2::class.java, "VERSION_NAME")

    override fun isSupported(): Boolean = ClassChecker.isClassAvailable("com.vungle.ads.VungleAds")
}
