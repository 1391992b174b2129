/*
 * Reports the Facebook ads SDK version from the VERSION_NAME field of its BuildConfig class, and
 * counts the SDK as supported only when that class can be found.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class FacebookSdkInfo : AdNetworkVersionInfo() {

    override val adSdk: AdSdk = AdSdk.FACEBOOK

    override fun getVersionName(): String {
        return AdapterRegistry.getVersionFromField(com.facebook.ads.BuildConfig::class.java, "VERSION_NAME")
    }

    override fun isSupported(): Boolean {
        return ClassChecker.isClassAvailable("com.facebook.ads.BuildConfig")
    }
}
