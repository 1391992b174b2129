/*
 * Reports the Nimbus SDK to the mediation layer: its AdSdk tag, a version read through
 * AdapterRegistry from Nimbus's "version" field, and whether the class is present.
 */
package p.haeg.mediation

import com.adsbynimbus.Nimbus
import com.mibefen.sdk.engine.AdSdk

class NimbusAdapter : AdNetworkVersionInfo() {

    override val adSdk: AdSdk
        get() = AdSdk.NIMBUS

    override val versionName: String get() = AdapterRegistry.getVersionFromField(
        Nimbus::class.java,
        "version"
    )

    override val isSupported: Boolean get() {
        return ClassChecker.isSdkAvailable("com.adsbynimbus.Nimbus")
    }
}
