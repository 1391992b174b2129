package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Enriches the content of GAM native ad payloads.
 *
 * This enricher does the following:
 * 1. Injects a click-through URL into the VAST XML when a video is present
 * 2. Replaces click action URLs that don't match the configured pattern with a URL built from the app package id
 */
class NativeClickEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AbstractDataEnricher(coroutineDispatcher), DataEnricher {

    /**
     * Read once at construction. The `as` cast throws if the GAM native adapter is not an
     * AdNetworkConfig3, so construction fails instead of later calls.
     */
    var config: AdNetworkConfig3 =
        AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.NATIVE) as AdNetworkConfig3

    override fun enrich(
        payload: AdPayload,
        dataEnricherCallback: EnrichCallback
    ) {
        // Injection runs before URL resolution, so the VAST gets the URL as chosen, and
        // resolveClickUrls then sees only the single click action kept by injectClickThrough.
        enrichWithFields(payload, dataEnricherCallback, EnrichKey.CONTENT to {
            injectClickThrough(payload.adJson)
            resolveClickUrls(payload.adJson)
        })
    }

    fun resolveClickUrls(content: JSONObject?): JSONObject? {
        if (content == null) return null
        try {
            // With no pattern configured, every URL is left as it is.
            val pattern = AdConfigManager.getInstance().splPattern ?: return content
            val splRegex = pattern.toRegex()

            val trackingUrls = content.optJSONObject("tracking_urls_and_actions") ?: return content
            val clickActions = trackingUrls.optJSONArray("click_actions") ?: return content

            for (index in 0 until clickActions.length()) {
                val action = clickActions.getJSONObject(index)
                val url = action.optString("url")

                // Replace URLs that don't match the pattern with one built from the app package id
                if (!splRegex.containsMatchIn(url)) {
                    val packageId = action.optString("app_package_id")
                    action.put("url", AdUtils.buildPlayStoreUrl(packageId))
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return content
    }

    fun injectClickThrough(
        jsonData: JSONObject?
    ): JSONObject? {
        if (jsonData == null) return null

        try {
            // Early return if the payload has no video or no click actions
            if (!jsonData.has("video") || !jsonData.has("tracking_urls_and_actions") ||
                !jsonData.getJSONObject("tracking_urls_and_actions").has("click_actions")
            ) {
                return jsonData
            }

            val clickActions =
                jsonData.getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions")
            if (clickActions.length() < 1) {
                return jsonData
            }

            var clickUrl: String? = null
            var clickAction = JSONObject()

            // Iterate over all click actions to find primary clickthrough URL
            for (i in 0 until clickActions.length()) {
                // An action whose type equals config.clickActionType wins and ends the scan.
                // Otherwise clickUrl keeps the url of the last action that has one.
                clickAction = clickActions.getJSONObject(i)
                if (clickAction.has("url")) {
                    // An action without a type is treated as type 0.
                    val actionType = clickAction.optInt("type", 0)
                    if (actionType == config.clickActionType) {
                        clickUrl = clickAction.optString("url")
                        break
                    }
                    clickUrl = clickAction.optString("url")
                }
            }
            // A null or empty URL leaves the payload untouched. Past this check, click_actions is
            // replaced by a one-element array, so the other actions are dropped.
            if (TextUtils.isEmpty(clickUrl)) {
                return jsonData
            }

            // Set the clickthrough url into the json data
            jsonData.getJSONObject("tracking_urls_and_actions")
                .put("click_actions", JSONArray().put(clickAction))

            // Inject clickthrough into VAST
            val video = jsonData.getJSONObject("video")
            if (!video.has("vast_xml")) {
                return jsonData
            }

            val vastXml = video.getString("vast_xml")
            // An existing ClickThrough is never overwritten.
            if (vastXml.contains("<ClickThrough")) {
                return jsonData
            }

            if (vastXml.contains("<VideoClicks>")) {
                // VastXml has a videoClicks but no clickthrough url
                val parts = vastXml.split("</VideoClicks>").toTypedArray()
                // An opening VideoClicks tag without a closing one leaves the VAST unchanged.
                if (parts.size < 2) {
                    return jsonData
                }

                // Insert the click through url within the video clicks
                val modifiedVast = StringBuilder(parts[0])
                    .append("<ClickThrough><![CDATA[").append(clickUrl).append("]]></ClickThrough>")
                    .append("</VideoClicks>").append(parts[1])

                jsonData.getJSONObject("video").put("vast_xml", modifiedVast.toString())
                return jsonData
            }

            // Inject videoclicks with the clickthrough url before the end of the linear element
            val parts = vastXml.split("</Linear>").toTypedArray()
            // Without a closing Linear tag there is nowhere to insert, so the VAST is left
            // unchanged.
            if (parts.size < 2) {
                return jsonData
            }

            val modifiedVast = StringBuilder(parts[0])
                .append("<VideoClicks>")
                .append("<ClickThrough><![CDATA[").append(clickUrl).append("]]></ClickThrough>")
                .append("</VideoClicks>")
                .append("</Linear>").append(parts[1])
            jsonData.getJSONObject("video").put("vast_xml", modifiedVast.toString())

            return jsonData

        } catch (e: JSONException) {
            // Only JSONException is caught here; other exceptions reach the caller.
            ErrorLogger.logError(e)
        }

        return jsonData
    }
}
