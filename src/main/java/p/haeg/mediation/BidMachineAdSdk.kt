/*
 * Describes the BidMachine SDK: its AdSdk value, support only when io.bidmachine.BidMachine is on
 * the classpath, and the version read from its VERSION field.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import io.bidmachine.BidMachine

class BidMachineAdSdk : AdNetworkVersionInfo() {
    override val adSdk: AdSdk
        get() = AdSdk.BID_MACHINE

    override val isSupported: Boolean
        get() = ClassChecker.isClassAvailable("io.bidmachine.BidMachine")

    override val versionName: String
        get() = AdapterRegistry.getVersionFromField(BidMachine::class.java, "VERSION")
}
