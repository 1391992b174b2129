package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the MaioAds SDK when the app carries it: read by reflection from
 * jp.maio.sdk.android.MaioAds.getSdkVersion(), so no compile-time dependency on it is needed.
 *
 * The SDK has no AdSdk constant for this network, so it registers under NONE.
 */
class MaioAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.NONE
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("jp.maio.sdk.android.MaioAds", "getSdkVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("jp.maio.sdk.android.MaioAds")
}
