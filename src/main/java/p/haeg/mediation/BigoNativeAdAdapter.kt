/*
 * Collects a Bigo native ad's creative id, creative type, title, description, image URL and
 * landing URL into a JSON object, using the native ad config to steer reflection. bindAd does all
 * the extraction, getData returns the JSON, and clearData drops it together with the weak ad
 * reference. The config is loaded at construction and again on reload. Each reflection lookup
 * falls back to a default depth or details object when the config or a field is missing.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject
import sg.bigo.ads.api.NativeAd

internal class BigoNativeAdAdapter : AdAdapter<Any>() {

    private var config: NativeAdConfig? = null
    private var creativeId: String? = null
    private var adData: JSONObject? = null
    private var adViewRef: WeakReference<Any>? = null
    private var creativeType = CreativeType.UNKNOWN

    init {
        initConfig()
    }


    override fun bindAd(adView: WeakReference<Any>) {
        // The reference is stored even when the object is not a NativeAd; in that case id, type
        // and data keep their earlier values.
        adViewRef = adView
        (adView.get() as? NativeAd)?.run {
            updateCreativeType(this)
            // Inside run, creativeId refers to the NativeAd's property, so the adapter's field is
            // named explicitly.
            this@BigoNativeAdAdapter.creativeId = creativeId
            adData = JSONObject().apply {
                put("title", title)
                put("description", description)
            }
            fillJsonData(this)
        }
    }

    private fun fillJsonData(bigoAd: NativeAd) {
        adData?.run {
            findImageUrl(bigoAd)?.let { put("image_url", it) }
            findLandingUrl(bigoAd)?.let { put("landing_url", it) }
        }
    }

    private fun findImageUrl(bigoAd: NativeAd): String? {
        // Defaults to 2 when there is no data config.
        val md = config?.getDataConfig()?.getMd() ?: 2

        // Find the first non-empty array whose first element
        // has the configured number of declared fields
        val allArrays = ReflectionUtils.findAllOfType(Array<Any>::class.java, bigoAd, md)
        // If getMl() is null, no array can match, so the image URL is null; only the first element
        // of the first matching array is searched for a string.
        val imageData: Any? = allArrays.firstOrNull { array ->
            array.isNotEmpty() &&
                    (array as Array<*>) !is Array<String> && // Skip String arrays
                    (config?.getDataConfig()?.getMl() ==
                            array[0].javaClass.declaredFields.size) // Match the configured field count
        }?.firstOrNull()

        return extractStringFromObject(imageData)
    }

    private fun extractStringFromObject(parentObj: Any?): String? {
        return parentObj?.let {
            // Returns the first extracted string, or null when the object is null or yields no
            // strings.
            StringExtractor.extractStrings(it, 0).firstOrNull()
        }
    }

    private fun findDescriptionUrl(bigoAd: NativeAd, config: NativeAdConfig?): String? {
        return AdMarkupResolver.resolveMarkup(
            AdObjectType.BIGO_NATIVE_LANDING_PAGE_OBJ,
            bigoAd,
            markupKey = bigoAd.description,
            methodOrKeyMd = config?.getLandingDeepLink()?.getMd() ?: 1
        )?.value?.run { extractStringFromObject(this) }
    }

    private fun findLandingUrl(bigoAd: NativeAd): String? {
        // Tried in order: the description key, the call-to-action key, then markup resolution
        // keyed by description; the first non-null result wins.
        return findAssetUrl(bigoAd.description, bigoAd, config)
            ?: findAssetUrl(bigoAd.callToAction, bigoAd, config)
            ?: findDescriptionUrl(bigoAd, config)
    }

    private fun findAssetUrl(
        key: String?,
        bigoAd: NativeAd,
        config: NativeAdConfig?,
    ): String? {
        // Details are chosen by which field the key equals, checking call to action before
        // description. If both fields hold the same text, the call-to-action branch wins. A title,
        // any other key, or a null config falls back to the app landing page, and to a default
        // details object after that.
        val details = (when (key) {
            bigoAd.callToAction -> config?.getLandingPage()
            bigoAd.description -> config?.getLandingDetailPage()
            bigoAd.title -> null
            else -> null
        } ?: config?.getAppLandingPage() ?: RefGenericConfigAdNetworksDetails())
        val urlObject: Any? = AdMarkupResolver.resolveKey(
            bigoAd,
            key,
            details.getMd()
        )
            ?.value
            ?.let {
                // Searches first with the chosen details' JSON depth, then with the app landing
                // page's, which defaults to 4.
                findMetadataObject(
                    details.getJsonMD(),
                    it
                )
                    ?: findMetadataObject(
                        config?.getAppLandingPage()?.getJsonMD() ?: 4,
                        it
                    )
            }
        return extractStringFromObject(urlObject)
    }

    private fun findMetadataObject(md: Int?, obj: Any?): Any? {
        // Returns the value of a LinkedHashMap holder found in obj, or null when none is found.
        return ReflectionUtils.findHolder(
            AdObjectType.UNCACHEABLE,
            LinkedHashMap::class.java,
            obj,
            md
        )?.value
    }

    private fun updateCreativeType(bigoAd: NativeAd) {
        // If reading the creative type throws, the exception is logged and the previous type is
        // kept.
        try {
            creativeType =
                if (bigoAd.creativeType == NativeAd.CreativeType.VIDEO) CreativeType.VIDEO else CreativeType.NORMAL
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun getAdType(): CreativeType {
        return creativeType
    }

    override fun getAdId(): String {
        // Empty string when no NativeAd has been bound.
        return creativeId ?: ""
    }

    override fun getResponseFormat(): AdContainer {
        return AdContainer.NATIVE_AD
    }

    override fun reload() {
        initConfig()
    }

    override fun clearData() {
        adViewRef?.clear()
        adViewRef = null
        adData = null
    }

    override fun getData(): JSONObject? {
        return adData
    }

    private fun initConfig() {
        // Null when no Bigo native config is registered, and the lookups above then use their
        // defaults.
        config = AdConfigManager.getInstance()
            .getAdapter(AdSdk.BIGO_ADS, AdFormat.NATIVE) as NativeAdConfig?
    }


}
