package com.mibefen.sdk.network.endpoints

import com.google.gson.Gson
import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.features.ltv.LtvMetaData
import org.json.JSONArray
import org.json.JSONObject
import p.haeg.mediation.AdPayload
import p.haeg.mediation.RemoteConfigRequest

/** Posts an LTV report (the stored LTV ads and the app-use metadata) to the SDK's server. */
class LtvEndpoint(
    private val metadata: LtvMetaData,
    private val ltvAds: List<LtvAd>,
) : RemoteConfigRequest<Any>(AdPayload(false), Any::class.java, null) {
    override val path: String = "report/ltv"

    override fun body(): String {
        val gson = Gson()
        val payload = JSONObject()
            .put("meta", JSONObject(gson.toJson(metadata)))
            .put("ads", JSONArray(gson.toJson(ltvAds)))
        return adPayload.build(false, true, false, "ltv", payload).toString()
    }
}
