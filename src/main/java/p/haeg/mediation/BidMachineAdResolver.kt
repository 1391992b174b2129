/*
 * Finds the BidMachine ad object inside a mediation ad by reflection, and returns null at once
 * when the BidMachine SDK class is not on the classpath.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import io.bidmachine.BidMachineAd

object BidMachineAdResolver {
    fun createBidMachineAd(adFormat: AdFormat, ad: Any?): Any? {
        if (!ClassChecker.isClassAvailable("io.bidmachine.BidMachineAd")) return null
        val detailsAdapter = AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, adFormat)
        // A config of any other adapter type leaves bidMachineDetails null, so findObject is
        // passed a null path.
        val bidMachineDetails = if (detailsAdapter is AdNetworkConfig6) detailsAdapter else null
        return ReflectionUtils.findObject(
            AdObjectType.BID_MACHINE_AD_OBJECT,
            BidMachineAd::class.java, ad,
            bidMachineDetails?.getObjConfig()?.md
        )
    }
}
