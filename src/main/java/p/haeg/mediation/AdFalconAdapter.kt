package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Version of the ADFalconSDK SDK when the app carries it: read by reflection from
 * com.noqoush.adfalcon.android.sdk.ADFalconSDK.getSDKVersion(), so no compile-time dependency on it is needed.
 *
 * The SDK has no AdSdk constant for this network, so it registers under NONE.
 */
class AdFalconAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.NONE
    override val versionName: String
        get() = ReflectionUtils.invokeStaticString("com.noqoush.adfalcon.android.sdk.ADFalconSDK", "getSDKVersion") ?: "0.0.0"
    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("com.noqoush.adfalcon.android.sdk.ADFalconSDK")
}
