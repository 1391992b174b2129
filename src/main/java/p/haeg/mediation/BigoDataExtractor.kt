/*
 * Pulls a creative ID and either VAST XML or HTML/MRAID markup out of a Bigo Ad object, then
 * exposes them through the AdAdapter getters. resolveCreative fills the fields. Banners go
 * straight to the HTML lookup, while other formats try VAST first and fall back to HTML. Each
 * lookup sets creativeType and dataType only when it finds non-blank text. clearData empties the
 * two strings but keeps the ID and types, so once all three are set, later resolveCreative calls
 * do nothing.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import sg.bigo.ads.api.Ad

internal class BigoDataExtractor(
    private val adFormat: AdFormat,
    private val config: CreativeDataConfig,
    private val dataRef: BigoRefIdParams,
) : AdAdapter<Any>() {
    private var vastXml: String? = null
    private var htmlMarkup: String? = null
    private var creativeId: String = ""
    private var creativeType: CreativeType = CreativeType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN

    override fun resolveCreative(adView: WeakReference<Any>) {
        // Resolution runs only while the ID, content type or data type is still unset; once all
        // three are known, repeat calls return without touching the ad.
        if (creativeId.isBlank() || creativeType == CreativeType.UNKNOWN || dataType == AdDataType.UNKNOWN) {
            if (adView.get() != null) {
                ClassChecker.isAvailable("sg.bigo.ads.api.Ad")
                (adView.get() as? Ad)?.let { ad ->
                    creativeId = ad.creativeId.orEmpty()
                    if (adFormat == AdFormat.BANNER) {
                        parseHtmlAd(ad)
                    } else {
                        // For example, an interstitial whose VAST lookup returns null or only
                        // spaces falls through to the HTML lookup.
                        if (!parseVideoAd(ad)) {
                            parseHtmlAd(ad)
                        }
                    }
                }
            }
        }
    }

    private fun parseVideoAd(ad: Ad): Boolean {
        // common lookup for BigoAd
        vastXml =
            lookupValue(dataRef.vastRefId, ad, config.vDataConfig.key, config.vDataConfig.md)
        val vastExists = !vastXml.isNullOrBlank()
        if (vastExists) {
            creativeType = CreativeType.VIDEO
            dataType = AdDataType.VAST
        }
        return vastExists
    }

    private fun parseHtmlAd(ad: Ad): Boolean {
        // common lookup for BigoAd
        htmlMarkup = lookupValue(dataRef.mraidRefId, ad, config.dataConfig.key, config.dataConfig.md)
        if (htmlMarkup.isNullOrBlank()) {
            // If the key lookup yields nothing, the same reference ID is retried with the config's
            // reg value instead of its key.
            htmlMarkup = lookupValue(dataRef.mraidRefId, ad, config.dataConfig.reg, config.dataConfig.md)
        }
        val mraidExists = !htmlMarkup.isNullOrBlank()
        if (mraidExists) {
            creativeType = CreativeType.HTML
            dataType = AdDataType.MRAID
        }
        return mraidExists
    }

    /**
     * Delegates to AdMarkupResolver with the reference ID, ad, lookup key and md value, and
     * returns the resolved entry's value, or null when nothing resolves.
     */
    private fun lookupValue(dataRefId: AdObjectType, ad: Ad, key: String, md: Int): String? {
        return AdMarkupResolver.resolve(dataRefId, ad, key, md)?.value
    }

    override fun onRelease() {}

    override fun getData(): Nothing? {
        return null
    }

    override fun getDataType(): AdDataType {
        return dataType
    }

    override fun getAdType(): CreativeType {
        return creativeType
    }

    override fun getAdId(): String {
        return creativeId
    }


    override fun getResponseFormat(): AdContainer {
        // Fixed for every ad, whatever format or data type was resolved.
        return AdContainer.REWARDED_AD_VAST
    }

    override fun getPlacementId(): String? {
        // Returns the HTML markup rather than a placement ID; callers that want the markup, such
        // as an ad holder's getMarkup, read it through this getter.
        return htmlMarkup
    }

    override fun getAdUnitName(): String? {
        // Returns the VAST XML, or null when only HTML was found.
        return vastXml
    }

    override fun clearData() {
        vastXml = null
        htmlMarkup = null
    }
}
