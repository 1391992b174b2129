package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the AdColony SDK when the app carries it: read by reflection from
 * com.adcolony.sdk.AdColony.getSDKVersion(), so no compile-time dependency on it is needed.
 */
class AdColonyAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.ADCOLONY
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.adcolony.sdk.AdColony", "getSDKVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.adcolony.sdk.AdColony")
}
