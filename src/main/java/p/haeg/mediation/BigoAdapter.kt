package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the BigoAdSdk SDK when the app carries it: read by reflection from
 * sg.bigo.ads.BigoAdSdk.getSDKVersionName(), so no compile-time dependency on it is needed.
 */
class BigoAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.BIGO_ADS
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("sg.bigo.ads.BigoAdSdk", "getSDKVersionName") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("sg.bigo.ads.BigoAdSdk")
}
