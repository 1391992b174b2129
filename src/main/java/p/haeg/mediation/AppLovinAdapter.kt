/*
 * Describes the AppLovin network to the mediation layer: its SDK identifier, the version string
 * taken from the SDK itself, and whether the SDK class is present at runtime.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

class AppLovinAdapter : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.APPLOVIN

    override val versionName: String
        get() = version

    override val isSupported: Boolean
        get() = ClassChecker.isClassPresent("com.applovin.sdk.AppLovinSdk")

    companion object {
        val version: String
            get() = AppLovinSdk.VERSION
    }
}
