/*
 * Reports Appodeal as supported only when its main class is found, with a fixed version name of
 * "0".
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class AppodealNetwork : AdNetworkVersionInfo() {
    override val adSdk: AdSdk = AdSdk.APPODEAL

    override val versionName: String get() {
        return "0"
    }

    override val isSupported: Boolean get() {
        return ClassChecker.classExists("com.appodeal.ads.Appodeal")
    }
}
