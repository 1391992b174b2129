/*
 * Describes the Facebook ad SDK: its version is read from the VERSION_NAME field of its
 * BuildConfig, and it counts as supported when that class is present.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class FacebookSdkInfo : AdNetworkVersionInfo() {

    override val adSdk: AdSdk = AdSdk.FACEBOOK

    override val versionName: String get() {
        return AdapterRegistry.getVersionFromField(com.facebook.ads.BuildConfig::class.java, "VERSION_NAME")
    }

    override val isSupported: Boolean get() {
        return ClassChecker.isClassAvailable("com.facebook.ads.BuildConfig")
    }
}
