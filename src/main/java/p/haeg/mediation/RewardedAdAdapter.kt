/*
 * Extracts the markup of a Yandex RewardedAd and exposes it either as decoded VAST text or as the
 * whole JSON response. fetchAdData resolves a JSON string from the ad object through
 * AdMarkupResolver, using the key and md from config.dataConfig. parseAdResponse then walks that
 * JSON, with paths from dataConfig and config.inDataConfig, to find the ad id and a Base64 field.
 * getData and getResponseFormat both switch on dataType, which starts as VAST and becomes JSON
 * when an entry is checked while decodedData is still null.
 */
package p.haeg.mediation

import android.util.Base64
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class RewardedAdAdapter(val config: YandexRewardedCache?) : AdAdapter<Any>() {

        private var dataType: AdDataType = AdDataType.VAST
        var decodedData: String? = null
        var jsonData: JSONObject? = null
        private var adId: String = ""

        override fun fetchAdData(adView: WeakReference<Any>) {
            // Skips the work once decodedData holds content, so repeated calls keep the first
            // result until clearData resets it.
            if (decodedData.isNullOrBlank()) {
                // The RewardedAd class is checked by name before the cast is attempted.
                if (ClassChecker.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {
                    (adView.get() as? RewardedAd)?.let { rewardedAd ->
                        config?.dataConfig?.let { configModelDetails ->
                            AdMarkupResolver.resolve(
                                AdObjectType.YANDEX_REWARDED_DATA,
                                rewardedAd,
                                configModelDetails.key,
                                configModelDetails.md
                            )?.let { adMarkupResult ->
                                adMarkupResult.getValue()?.let { decodedData ->
                                    parseAdResponse(decodedData, configModelDetails)
                                }
                            }
                        }
                    }
                }
            }
        }

        private fun parseAdResponse(
            decodedJson: String,
            configModelDetails: RefStringConfigAdNetworksDetails
        ) {
            try {
                config?.inDataConfig?.let { inDataConfig ->
                    val (reg, rl) = inDataConfig.reg?.split(":") ?: listOf("", "")
                    val (rawCidReg, rawCidRl) = inDataConfig.rawCidRawData?.split(":") ?: listOf("", "")
                    // The response path is the reg object, then the array under key, then the
                    // element at index ml.
                    val jsonObject = JSONObject(decodedJson).optJSONObject(configModelDetails.reg)
                    val childObject = jsonObject?.optJSONArray(configModelDetails.key)
                        ?.optJSONObject(configModelDetails.ml)
                    // optString yields an empty string for a missing id, and a missing child
                    // object also leaves adId empty.
                    adId = childObject?.optString("id") ?: ""
                    val rawCidRawDataList = childObject?.optJSONArray(configModelDetails.rawCidRawData)
                    rawCidRawDataList?.let { rawCidRawData ->
                        for (i in 0 until rawCidRawData.length()) {
                            try {
                                val rawCidChildObject = rawCidRawData.optJSONObject(i)
                                // Only entries whose rawCidReg field equals reg are decoded. For
                                // example, with rawCidRawData "t:d", reg "v:p" and a leaf key k,
                                // the entry {"t":"v","d":{"p":{"k":"..."}}} matches.
                                if (rawCidChildObject != null && rawCidChildObject.optString(rawCidReg) == reg) {
                                    val rawChildObject = rawCidChildObject.optJSONObject(rawCidRl)
                                    val value = rawChildObject?.optJSONObject(rl)
                                        ?.optString(inDataConfig.key)
                                    if (value.isNullOrBlank()) {
                                        rawCidChildObject.optJSONObject(rawCidRl)
                                            ?.optJSONObject(rl)
                                            ?.optString(inDataConfig.key)
                                    }
                                    // A null value or malformed Base64 throws here, and the inner
                                    // catch logs it so the loop moves on to the next entry.
                                    val decodedBytes = Base64.decode(value, Base64.DEFAULT)
                                    // A later matching entry that also decodes overwrites an
                                    // earlier one, so the last match wins.
                                    decodedData = String(decodedBytes, StandardCharsets.UTF_8)
                                }
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                            // Without a decoded VAST the whole response is kept as JSON
                            if (decodedData == null) {
                                dataType = AdDataType.JSON
                                jsonData = JSONObject(decodedJson)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        override fun release() {
        }

        override fun getAdType(): CreativeType {
            return CreativeType.VIDEO
        }

        override fun getAdId(): String {
            return adId
        }

        override fun getResponseFormat(): AdContainer? {
            return if (isJsonType()) AdContainer.REWARDED_AD_JSON else AdContainer.REWARDED_AD_VAST
        }

        /**
         * In JSON mode this returns the parsed JSONObject; otherwise it returns the decoded
         * string, which may be null.
         */
        override fun getData(): Any? {
            return if (dataType == AdDataType.JSON) jsonData else decodedData
        }

        /**
         * Only decodedData is reset, which lets the next fetchAdData parse again, while jsonData,
         * dataType and adId keep their values.
         */
        override fun clearData() {
            decodedData = null
        }

        fun isJsonType(): Boolean {
            return dataType == AdDataType.JSON
        }
}
