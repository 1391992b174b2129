/*
 * Reports Moloco's SDK identity: the version comes from BuildConfig's SDK_VERSION_NAME field, and
 * support requires that BuildConfig class to be found.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

internal class MolocoAdNetwork : AdNetworkVersionInfo() {

    override fun getAdSdk() = AdSdk.MOLOCO
    override fun getVersionName(): String =
        getVersionFromField(BuildConfig::class.java, "SDK_VERSION_NAME")

    override fun isSupported(): Boolean {
        return isClassAvailable("com.moloco.sdk.BuildConfig")
    }
}
