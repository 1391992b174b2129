package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the Chartboost SDK when the app carries it: read by reflection from
 * com.chartboost.sdk.Chartboost.getSDKVersion(), so no compile-time dependency on it is needed.
 */
class ChartboostAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.CHARTBOOST
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.chartboost.sdk.Chartboost", "getSDKVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.chartboost.sdk.Chartboost")
}
