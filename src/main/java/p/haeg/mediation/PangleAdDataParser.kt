/*
 * Extracts Pangle interstitial or rewarded ad data from an ad object. fetchAdData first tries the
 * configured JSON markup. If that yields no JSON, it falls back to extractMediaUrls, which scans
 * other markup for JSON, the creative id and media URLs. The results are held in adJson,
 * parentAid, dataType and dataSource and exposed through the adapter properties. dataSource starts
 * at the JSON container for the format and moves to a VAST or second JSON container as parsing
 * finds more.
 */
package p.haeg.mediation

import android.webkit.URLUtil
import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class PangleAdDataParser(
    val config: AdNetworkConfigParser,
    val dataRefId: AdObjectType,
    val alternativeDataRefId: AdObjectType,
    val adFormat: AdFormat
) : AdAdapter<Any>() {
    var adJson: JSONObject? = null
    var parentAid = ""
    var dataType: CreativeType = CreativeType.NORMAL
    var dataSource: AdContainer = when (adFormat) {
        AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_AD_JSON
        else -> AdContainer.REWARDED_AD_JSON
    }

    override val adType: CreativeType
        get() = dataType
    override val adId: String
        get() = parentAid

    override val responseFormat: AdContainer
        get() = dataSource

    override fun clearData() {
        adJson = null
    }

    override fun getData() = adJson

    override fun fetchAdData(adView: WeakReference<Any>) {
        adView.get()?.let { adObject ->
            if ((parentAid.isBlank() || adJson == null)) {
                if (adObject is WebView) {
                    return
                }

                AdMarkupResolver.resolve(
                    dataRefId,
                    adObject,
                    config.data.key,
                    config.data.md
                )?.value?.let { jsonData ->
                    parseJson(jsonData)
                }

                // Markup that is missing or fails to parse leaves adJson null, and that null
                // triggers the media URL scan.
                if (adJson == null) {
                    extractMediaUrls(adObject)
                }
            }
        }
    }

    fun parseJson(stringData: String) {
        try {
            adJson = JSONObject(stringData)
            adJson?.optJSONArray(config.data.key)?.optJSONObject(0)?.let { data ->
                applyImageMode(data)
                applyTargetUrl(data)
                // When session_params exists but lacks parent_aid, optString returns an empty
                // string rather than null. In that case parentAid becomes empty and the creative
                // id key is never read.
                data.optJSONObject("session_params")?.optString("parent_aid")?.let { aid ->
                    parentAid = aid
                } ?: run {
                    parentAid = data.optString(config.crid.key)
                }

            }
        } catch (@Suppress("detekt.SwallowedException") e: JSONException) {
            //silent
        }
    }

    fun applyImageMode(data: JSONObject) {
        data.optInt("image_mode").let {
            // A video image mode marks the creative as video and moves the source to the VAST
            // container for the format.
            if (ImageModeChecker.isVideoMode(it)) {
                dataType = CreativeType.VIDEO
                dataSource = when (adFormat) {
                    AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_VAST
                    else -> AdContainer.REWARDED_AD_VAST
                }
            }
        }
    }

    // Falls back to the app's download url only when no target url is present
    fun applyTargetUrl(data: JSONObject) {
        val url = data.optString("target_url")
        if (url != null && url.isNotBlank()) {
            return
        }
        data.optJSONObject("app")?.optString("download_url")?.let { downloadUrl ->
            data.put("target_url", downloadUrl)
        }
    }

    fun extractMediaUrls(view: Any) {
        // The second JSON container is set first, so it is reported even when the scan finds
        // nothing.
        dataSource = when (adFormat) {
            AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_AD_JSON_2
            else -> AdContainer.REWARDED_AD_JSON_2
        }
        config.dataTarget.let { config ->
            val resolve = AdMarkupResolver.resolveAll(view, config.key, config.md)
            resolve.map { it.value }.let { data ->
                data.forEach { source ->
                    if (source != null && !URLUtil.isValidUrl(source))
                        adJson = JSONObject(source)
                }
            }
            getData()?.let {
                applyTargetUrl(it)
                var videoUrl = ""
                AdMarkupResolver.resolve(
                    AdObjectType.PANGLE_JSON_FULL_SCREEN_CREATIVE_ID,
                    view,
                    this.config.crid.reg,
                    this.config.crid.md
                )?.value?.let {
                    try {
                        val creativeJson = JSONObject(it)

                        // getString throws when the key is missing. The catch then also skips
                        // reading the video URL, which stays empty.
                        parentAid = creativeJson.getString(this.config.crid.reg)
                        adJson?.put(this.config.crid.reg, parentAid)
                        videoUrl = creativeJson.optString(config.reg)
                    } catch (e: Exception) {
                        //silent
                    }
                }

                // The raw-data key defaults to ".mp4", and the same string is used as the video
                // extension test below.
                val rawCidRawData = config.rawCidRawData ?: ".mp4"
                val rawData = AdMarkupResolver.resolve(
                    alternativeDataRefId,
                    view,
                    rawCidRawData,
                    config.md
                )?.rawData
                // While videoUrl is empty, every URL contains it, so the loop adds nothing.
                for (url in StringExtractor.extractUrls(rawData, config.ml)) {
                    val matchesVideoUrl = url.contains(videoUrl)
                    val hasVideoExtension = url.endsWith(rawCidRawData)
                    // Example: with videoUrl "b.mp4", the URL "x/a.mp4" becomes video_url and
                    // marks the ad as video. A non-matching URL without the extension becomes
                    // image_url. Later matches overwrite earlier ones.
                    if (hasVideoExtension && !matchesVideoUrl) {
                        adJson?.put("video_url", url)
                        this.dataType = CreativeType.VIDEO
                    } else if (!hasVideoExtension && !matchesVideoUrl) {
                        adJson?.put("image_url", url)
                    }
                }
            }
        }
    }

    override fun clearData2() {
    }

}
