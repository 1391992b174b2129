/*
 * Builds the request that reports unmonitored ad events. Each report carries a new page id as
 * "pimp" plus the previous report's id as "prevPimp", which chains consecutive reports.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.features.uan.UANData
import org.json.JSONArray
import org.json.JSONObject

class UanEventReport<T>(private val uanEvents: List<UANData>) : BaseRequest<T>() {

    override fun buildRequestBody(): JSONObject {
        val notMonitoredAds = JSONArray()
        uanEvents.forEach { uanEvent ->
            notMonitoredAds.put(uanEvent.serialize())
        }
        val pageImp = SdkConfig.uuidProvider.generateUuid()
        val payload = JSONObject().apply {
            // On the first report nothing is stored yet, so prevUan is null, and org.json's put
            // with a null value leaves the key out.
            val prevUan = PreferenceStore.getPreferences().getString("prev_pimp", null)
            put("prevPimp", prevUan)
            put("notMonitoredAds", notMonitoredAds)
        }
        val requestBody = AdPayload(null,null).build(false, false,false, "json", payload)
        requestBody.put("pimp", pageImp)
        // The id is stored after the body is built, so it becomes prevPimp on the next report.
        PreferenceStore.getPreferences().putString("prev_pimp", pageImp.toString())
        return requestBody
    }
    override fun getEndpointUrl(): String {
       // The configured or default apiUrl starts with "//", so prefixing "https:" forms the full
       // URL.
       return "https:" + SdkServices.getConfig().getString("apiUrl", "//gw.service.example/api/") +
               SdkServices.getConfig().getString("sdkUanEndpoint", "v1/sdkuan")

    }
}
