package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the MobileAds SDK when the app carries it: read by reflection from
 * com.google.android.gms.ads.MobileAds.getVersionString(), so no compile-time dependency on it is needed.
 */
class AdManagerAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.GAM
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.google.android.gms.ads.MobileAds", "getVersionString") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.google.android.gms.ads.MobileAds")
}
