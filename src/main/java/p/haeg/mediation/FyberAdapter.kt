/*
 * Reports the InneractiveAdManager SDK's name and runtime version, and whether the String.exists()
 * check finds its class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class FyberAdapter: AdNetworkVersionInfo() {
    override val adSdkName: AdSdk = AdSdk.FYBER
    override val adSdkVersion: String
        get() = InneractiveAdManager.getVersion()
    override val isAdSdkDependencyAdded: Boolean
        get() = "com.fyber.inneractive.sdk.external.InneractiveAdManager".exists()
}
