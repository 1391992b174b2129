/*
 * Helpers for AppLovin MAX ads: they pick the matching waterfall response, build revenue JSON and
 * reach internal SDK objects through reflection. getResponseParamsObject wraps an ad as
 * MaxAdapterResponseParameters; getBidResponse, getBidResponseForFormat and isNativeAd read that
 * through JsonUtils.runSafely. loadFullscreenEnum resolves a field name and an enum constant from
 * the "mm" report JSON and caches them in this object, and injectFieldValue writes that constant
 * into a MaxFullscreenAdImpl it finds. The cached pair is shared by every caller of the singleton.
 */
package p.haeg.mediation

import android.os.Bundle
import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.ads.MaxAdView
import org.json.JSONObject
import java.util.Locale

object MaxAdHelper {

    /**
     * Dots are stripped and the digits compared as one number: "11.4.3" gives 1143 and passes,
     * while "9.8.0" gives 980 and fails. A null or non-numeric version, such as one with a suffix,
     * counts as supported.
     */
    fun isVersionSupported(currentVersion: String?): Boolean {
        if (currentVersion != null) {
            try {
                val fullVersion: Int = currentVersion.replace(".", "").toInt()
                val partialVersion = 1105
                return fullVersion >= partialVersion
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return true
            }
        }
        return true
    }

    /**
     * The first response whose network name matches the ad, or that reports AD_LOADED, wins. Its
     * blank class name falls back to the credentials' adapter_class and then to the APPLOVIN name.
     */
    fun getAdapterClassName(ad: MaxAd): String {
        ad.waterfall?.networkResponses?.forEach { adapterResponse ->
            var credentials = adapterResponse.credentials
            val adapterSpec = adapterResponse.mediatedNetwork
            if (adapterSpec.name == ad.networkName || adapterResponse.adLoadState === MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                return adapterSpec.adapterClassName.ifBlank {
                    credentials?.getString("adapter_class") ?: AdSdk.APPLOVIN.getName()
                }
            }
        }
        return ad.networkName ?: AdSdk.APPLOVIN.getName()
    }

    /**
     * Uses the same matching rule as getAdapterClassName. Any exception while walking the
     * waterfall yields null.
     */
    fun getCredentials(ad: MaxAd): Bundle? {
        try {
            ad.waterfall?.networkResponses?.forEach { adapterResponse ->
                var credentials = adapterResponse.credentials
                val adapterSpec = adapterResponse.mediatedNetwork
                if (adapterSpec.name == ad.networkName || adapterResponse.adLoadState === MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                    return credentials
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Without a zone id, the size and type are joined in lowercase: ad_size "BANNER" and ad_type
     * "MREC" give "banner_mrec".
     */
    fun getZoneOrSize(jsonAd: JSONObject): String {
        val zoneId: String = jsonAd.optString("zone_id")
        return if (TextUtils.isEmpty(zoneId)) {
            jsonAd.optString("ad_size", "")
                .lowercase(Locale.US) + "_" + jsonAd.optString("ad_type", "").lowercase(Locale.US)
        } else {
            zoneId
        }
    }


    /**
     * Both fields are filled by loadFullscreenEnum and kept for the life of the process.
     */
    private var adEnumConstant: Any? = null
    private var fieldName = ""
    /**
     * Does nothing when MaxFullscreenAdImpl is absent or no enum constant could be resolved.
     */
    fun injectFieldValue(rootObject: Any?, maxDepth: Int) {
        if (!ClassChecker.isAvailable("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl")) {
            return
        }
        MaxAdHelper.loadFullscreenEnum()
        if (adEnumConstant == null) return
        try {
            val maxFullscreenAdImplObject: MaxFullscreenAdImpl? = ReflectionUtils.wrap(
                MaxFullscreenAdImpl::class.java, rootObject, maxDepth
            )
            if (maxFullscreenAdImplObject != null) {
                // getDeclaredField only finds fields declared on the wrapped object's own runtime
                // class, not on its superclasses.
                val esField = maxFullscreenAdImplObject.javaClass.getDeclaredField(fieldName)
                esField.isAccessible = true
                esField.set(maxFullscreenAdImplObject, adEnumConstant)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * org.json drops a key whose value is null, so null network or DSP fields are left out of the
     * JSON.
     */
    fun toRevenueJson(ad: MaxAd?): JSONObject? {
        if (ad == null) {
            return null
        }
        val json = JSONObject()
        json.put("revenue", ad.revenue)
        json.put("precision", ad.revenuePrecision)
        json.put("networkName", ad.networkName)
        json.put("networkPlacement", ad.networkPlacement)
        json.put("dspName", ad.dspName)
        json.put("dspId", ad.dspId)
        json.put("creativeId", ad.creativeId)
        return json
    }



    fun loadFullscreenEnum() {
        // A constant that has been resolved is never looked up again; until then, every call
        // retries.
        if (adEnumConstant != null) return

        val adapterVersion = AdConfigManager.getInstance().getAdapterVersion(AdSdk.MAX)
        SdkServices.reportHolder.getJson("mm").optJSONObject("v")?.let { versions ->
            val config = versions.optJSONObject(adapterVersion)
            config?.optJSONObject("es")?.let {
                fieldName = it.optString("p", "")
                try {
                    val enumClassName = it.optString("c", "")
                    // The class name is the MaxFullscreenAdImpl name with the configured suffix
                    // appended. If that class is missing or has no enum constants, the error is
                    // logged and adEnumConstant stays null.
                    val enumClass = Class.forName("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl$enumClassName")
                    adEnumConstant = enumClass.enumConstants[0]
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    fun getBidResponse(maxAd: Any?): String? {
        return JsonUtils.runSafely {
            getResponseParamsObject(maxAd)?.castResponseParams()?.bidResponse
        }
    }

    fun getBidResponseForFormat(maxAd: Any?, adFormat: AdFormat): String? {
        return JsonUtils.runSafely {
            val apiParamsFromConfig = AdConfigManager.getInstance().getAdapter(AdSdk.APPLOVIN, adFormat) as AdapterConfig
            // Requires the APPLOVIN adapter config for this format to have md set; otherwise the
            // cast or !! throws inside runSafely.
            val mdMethod = apiParamsFromConfig.adNetworkDetails.md!!
            getResponseParamsObject(maxAd, mdMethod)?.castResponseParams()?.bidResponse
        }
    }

    /**
     * getBidResponse and isNativeAd use the default md of 3.
     */
    fun getResponseParamsObject(ad: Any?, md: Int = 3): Any? {
        ad ?: return null
        if (!ClassChecker.isAvailable("com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters")) return null

        return ReflectionUtils.wrap(
            AdObjectType.APPLOVIN_ADAPTER_RESPONSE_PARAMS,
            MaxAdapterResponseParameters::class.java, ad, md
        )
    }

    fun Any?.castResponseParams(): MaxAdapterResponseParameters? {
        return this as? MaxAdapterResponseParameters
    }

    /**
     * Reads MaxAdView's MaxAdViewImpl field and then its declared adListener field. A view of
     * another type, or any reflection error, gives null.
     */
    fun extractAdListener(adView: Any): Any? {
        return try {
            if (adView is MaxAdView) {
                val field = ReflectionUtils2.findField(adView::class.java, "MaxAdViewImpl")
                val maxAdViewImp = ReflectionUtils2.getFieldValue(adView, field) as MaxAdViewImpl?
                maxAdViewImp?.let {
                    val listenerField =
                        ReflectionUtils2.findDeclaredField(it.javaClass, "adListener")
                    ReflectionUtils2.getFieldValue(it, listenerField)
                }
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns false when the params, the server bundle or the is_native flag is missing.
     */
    fun isNativeAd(maxAd: Any?): Boolean {
        return JsonUtils.runSafely {
            val adParams = getResponseParamsObject(maxAd)?.castResponseParams()

            var serverParameters: Bundle? = adParams?.serverParameters
            serverParameters?.getBoolean("is_native") ?: false
        } ?: false
    }


}
