package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the InMobiSdk SDK when the app carries it: read by reflection from
 * com.inmobi.sdk.InMobiSdk.getVersion(), so no compile-time dependency on it is needed.
 */
class InMobiAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.INMOBI
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.inmobi.sdk.InMobiSdk", "getVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.inmobi.sdk.InMobiSdk")
}
