/*
 * Serializes a YouTube KPI to JSON in the same way as the web serializer. The base KPI serializer
 * builds the object under the item's serialization policy, and fields are then appended. Besides
 * host id, origin and opinion score, it adds the video id and the params tree. It also adds the
 * result tree and the player error code, each only when present.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeResult
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.YoutubeKpi
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class YoutubeSyncableSerializer: JsonSerializer<YoutubeKpi> {
    override fun serialize(
        src: YoutubeKpi?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        src ?: return null
        val jsonObject = serializer.withRemoteParams(src.serializationPolicy)
            .serialize(src, typeOfSrc, context) as JsonObject? ?: return null

        // Empty host ids are omitted instead of being written as empty strings.
        src.hostTestId.takeIf { it.isNotEmpty() }?.let {
            jsonObject.addProperty("hostTestId", it)
        }
        jsonObject.addProperty("origin", src.origin.value)
        src.opinionScore?.run {
            val serializedObject = gsonLazy.value
                .toJsonTree(this, OpinionScore::class.java)
            jsonObject.add("opinionScore", serializedObject)
        }
        jsonObject.addProperty("videoId", src.idVideo)
        jsonObject.add("params", gsonLazy.value.toJsonTree(src.params, YoutubeParams::class.java))
        // With no result the "result" key is absent, not written as null.
        src.result?.run {
            jsonObject.add("result",
                gsonLazy.value.toJsonTree(this, YoutubeResult::class.java))
        }
        // Only the error's code is written, under "playerError", not the whole error object.
        src.error?.run {
            jsonObject.addProperty("playerError", this.code)
        }

        return jsonObject
    }

    companion object {
        private val serializer = EventualDatableKpiSerializer()
        /**
         * Created lazily once and shared by all calls, and given the three types this serializer
         * converts through it.
         */
        private val gsonLazy = lazy {
            GsonFactory.create(listOf(YoutubeParams::class.java,
                YoutubeResult::class.java,
                OpinionScore::class.java
            ))
        }
    }
}
