package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the AdRegistration SDK when the app carries it: read by reflection from
 * com.amazon.device.ads.AdRegistration.getVersion(), so no compile-time dependency on it is needed.
 */
class AmazonSdkInfo : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.AMAZON
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.amazon.device.ads.AdRegistration", "getVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.amazon.device.ads.AdRegistration")
}
