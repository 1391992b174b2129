/*
 * Reports the UNITY SDK version from the VERSION_NAME field of its BuildConfig class. The SDK
 * counts as supported only when ClassChecker finds that class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.unity3d.ads.BuildConfig

@Suppress("SwallowedException")
class UnityAdapterInfo : AdNetworkVersionInfo() {

    override val adSdk: AdSdk = AdSdk.UNITY

    override val versionName: String
        get() = AdapterRegistry.getVersionFromField(
            BuildConfig::class.java,
            "VERSION_NAME"
        )

    override val isSupported: Boolean
        get() = ClassChecker.isSdkAvailable("com.unity3d.ads.BuildConfig")

}
