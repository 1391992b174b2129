package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the VASAds SDK when the app carries it: read by reflection from
 * com.verizon.ads.VASAds.getSDKInfo(), so no compile-time dependency on it is needed.
 *
 * The SDK has no AdSdk constant for this network, so it registers under NONE.
 */
class VerizonAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.NONE
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.verizon.ads.VASAds", "getSDKInfo") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.verizon.ads.VASAds")
}
