/*
 * Identifies the AdMost network to the engine, reads the version from the AdMost singleton, and
 * reports support when the class named in isSupported() is present at runtime.
 */
package p.haeg.mediation

import admost.sdk.base.AdMost
import com.mibefen.sdk.engine.AdSdk

class AdMostAdNetwork : AdNetworkVersionInfo() {
    override fun getAdSdk(): AdSdk = AdSdk.ADMOST
    override fun getVersionName(): String = AdMost.getInstance().version
    override fun isSupported(): Boolean = ClassChecker.isSdkClassPresent("admost.sdk.base.AdMost_")
}
