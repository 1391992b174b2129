package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the Criteo SDK when the app carries it: read by reflection from
 * com.criteo.publisher.Criteo.getVersion(), so no compile-time dependency on it is needed.
 *
 * The SDK has no AdSdk constant for this network, so it registers under NONE.
 */
class CriteoAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.NONE
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.criteo.publisher.Criteo", "getVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.criteo.publisher.Criteo")
}
