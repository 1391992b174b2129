package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the IronSourceUtils SDK when the app carries it: read by reflection from
 * com.ironsource.mediationsdk.utils.IronSourceUtils.getSDKVersion(), so no compile-time dependency on it is needed.
 */
class LevelPlayAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.LEVELPLAY
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.ironsource.mediationsdk.utils.IronSourceUtils", "getSDKVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.ironsource.mediationsdk.utils.IronSourceUtils")
}
