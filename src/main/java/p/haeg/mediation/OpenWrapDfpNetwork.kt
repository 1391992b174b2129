/*
 * Reports whether the PubMatic OpenWrap SDK is on the classpath, and its version, for the OpenWrap
 * DFP network.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.pubmatic.sdk.common.OpenWrapSDK

class OpenWrapDfpNetwork : AdNetworkVersionInfo() {

    override val adSdk = AdSdk.OPEN_WRAP_DFP

    /**
     * Calls OpenWrapSDK directly, so read it only after isSupported is true; without the class
     * this throws NoClassDefFoundError.
     */
    override val versionName: String
        get() = OpenWrapSDK.getVersion()

    override val isSupported: Boolean
        get() = "com.pubmatic.sdk.common.OpenWrapSDK".let { sdkClassName ->
            ClassChecker.isClassPresent(sdkClassName)
        }
}
