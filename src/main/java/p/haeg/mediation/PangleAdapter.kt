/*
 * Reports Pangle's name, its version from BuildConfig.VERSION_NAME, and whether that BuildConfig
 * class is loaded, computed on each access.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.BuildConfig

class PangleAdapter : AdNetworkVersionInfo() {

    private val adSdk = AdSdk.PANGLE

    override val sdkName: AdSdk
        get() = adSdk

    override val version: String
        get() = SdkVersionReader.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override val isInitialized: Boolean
        get() = isLoaded("com.bytedance.sdk.openadsdk.BuildConfig")
}
