/*
 * Reports the Fyber SDK's version to mediation and counts it as supported only when
 * InneractiveAdManager's class can be found.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.fyber.inneractive.sdk.external.InneractiveAdManager

class FyberAdapter: AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.FYBER
    override val versionName: String
        get() = InneractiveAdManager.getVersion()
    override val isSupported: Boolean
        get() = ClassChecker.exists("com.fyber.inneractive.sdk.external.InneractiveAdManager")
}
