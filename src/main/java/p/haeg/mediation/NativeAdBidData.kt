/*
 * Pulls the creative id, a video flag and a JSON copy of the ad data from a BidMachine NativeAd.
 * The BidMachine native config is loaded at construction and again on reset. fetchCreativeData
 * uses that config's data settings to resolve a map from the ad, which Gson serializes into a
 * JSONObject. clearData resets the id and the data, so the next fetch runs again.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import io.bidmachine.nativead.NativeAd
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class NativeAdBidData : AdAdapter<Any>() {

    private var bidMachineConfig: AdNetworkConfig6? = null
    private var adData: JSONObject? = null
    private var creativeId: String = ""
    private var adType: CreativeType = CreativeType.NORMAL

    override fun fetchCreativeData(
        adView: WeakReference<Any>
    ) {

        // Resolve only once, and only when the BidMachine SDK is present
        if (creativeId.isNotBlank() || !ClassChecker.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            return
        }

        val nativeAd = adView.get() as? NativeAd ?: return
        // A missing auction result leaves the id blank, so a later call passes the guard and tries
        // again.
        creativeId = nativeAd.auctionResult?.creativeId ?: ""

        if (nativeAd.hasVideo()) {
            adType = CreativeType.VIDEO
        }

        // With no config loaded, adData keeps its previous value.
        bidMachineConfig?.dataConfig?.let { dataConfig ->
            val resolved = ObjectResolver.getFieldWithDataResolver(
                nativeAd,
                dataConfig.getKey(),
                dataConfig.getMd()
            )
            adData = JSONObject(Gson().toJson(resolved?.value as? Map<*, *>).toString())
        }
    }

    override fun getAdType(): CreativeType = adType

    override fun getAdId() = creativeId

    override fun getResponseFormat() = AdContainer.NATIVE_AD

    override fun reset() {
        loadConfig()
    }

    override fun clearData() {
        adData = null
        creativeId = ""
    }

    override fun getData() = adData

    init {
        loadConfig()
    }

    private fun loadConfig() {
        bidMachineConfig =
            AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.NATIVE) as? AdNetworkConfig6
    }
}
