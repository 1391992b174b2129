/*
 * Describes the Moloco SDK: its enum entry, its version read from a BuildConfig field, and whether
 * that class is present at runtime.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

class MolocoAdNetwork : AdNetworkVersionInfo() {

    override val adSdk: AdSdk = AdSdk.MOLOCO
    override val versionName: String get() =
        AdapterRegistry.getVersionFromField(BuildConfig::class.java, "SDK_VERSION_NAME")

    override val isSupported: Boolean get() {
        return ClassChecker.isClassAvailable("com.moloco.sdk.BuildConfig")
    }
}
