/*
 * Describes the AdMost network to the version-info base: a fixed SDK id, the version read live
 * from the AdMost singleton, and a runtime class-presence check.
 */
package p.haeg.mediation

import admost.sdk.base.AdMost
import com.mibefen.sdk.engine.AdSdk

class AdMostAdNetwork : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.ADMOST
    override val versionName: String get() = AdMost.getInstance().version
    override val isSupported: Boolean get() = ClassChecker.isSdkClassPresent("admost.sdk.base.AdMost_")
}
