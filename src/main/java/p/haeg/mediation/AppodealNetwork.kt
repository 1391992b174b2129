/*
 * Reports the Appodeal SDK as supported when its Appodeal class is on the classpath, with version
 * name "0".
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class AppodealNetwork : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.APPODEAL

    override fun getVersionName(): String {
        return "0"
    }

    override fun isSupported(): Boolean {
        return classExists("com.appodeal.ads.Appodeal")
    }
}
