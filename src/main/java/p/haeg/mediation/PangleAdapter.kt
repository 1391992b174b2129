/*
 * Identifies the Pangle ad network, supplies its SDK version from the VERSION_NAME field of
 * Pangle's BuildConfig, and reports support by checking whether that class is loaded.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.BuildConfig

class PangleAdapter : AdNetworkVersionInfo() {


    override val adSdk: AdSdk
        get() = AdSdk.PANGLE

    override val versionName: String
        get() = AdapterRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override val isSupported: Boolean
        get() = ClassChecker.isClassLoaded("com.bytedance.sdk.openadsdk.BuildConfig")
}
