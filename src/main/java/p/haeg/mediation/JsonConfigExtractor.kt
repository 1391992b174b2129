/*
 * Extracts one string from an ad object through a JSON-configured path and exposes it as the
 * placement ID. extractFromAdView builds JSON ad data from the config's path details for the given
 * mediation SDK and format, then reads the configured key. clearData resets the value so a fresh
 * extraction can run.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

class JsonConfigExtractor(
    private val config: AdConfig?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val refId: AdObjectType,
) : AdAdapter<Any>() {

    /**
     * Null or blank means not yet extracted; a non-blank value turns later extract calls into
     * no-ops.
     */
    var extractedValue: String? = null

    override val adId: String
        get() = ""

    override val placementId: String?
        get() = extractedValue

    override fun onDestroy() {

    }

    override fun extractFromAdView(adView: WeakReference<Any>) {
        if (!extractedValue.isNullOrBlank()) return
        // A null anywhere in the chain (config, collected ad view, JSON details) leaves the value
        // unchanged.
        config?.let { adConfig ->
            adView.get()?.let { obj ->
                adConfig.getJsonDetails()?.let { responseDetails: RefJsonConfigAdNetworksDetails ->
                    val adData: JSONObject? = AdDataBuilder.buildAdData(
                        refId,
                        obj,
                        responseDetails.me,
                        responseDetails.keys,
                        responseDetails.getActualMd(mediationSdk, adFormat)
                    )
                    // optString gives "" for a missing key, which stays blank, so the next call
                    // tries again; null ad data stores null.
                    extractedValue = adData?.optString(responseDetails.value)
                }
            }
        }
    }

    override fun getData(): Nothing? = null

    override fun clearData() {
        extractedValue = null
    }


}
