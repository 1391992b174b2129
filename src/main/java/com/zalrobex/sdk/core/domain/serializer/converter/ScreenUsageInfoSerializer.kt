/*
 * Converts ScreenUsageInfo to and from JSON with a required screen state and two optional elapsed
 * times. The state is stored as its integer value and mapped back through ScreenState.fromValue.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.ScreenUsageInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ScreenUsageInfoSerializer: ItemSerializer<ScreenUsageInfo> {

    companion object {

    }

    class DeserializedScreenUsageInfo(json: JsonObject): ScreenUsageInfo {
        /**
         * screenState is required: a missing key leaves json["screenState"] null and the read
         * fails.
         */
        override val screenState: ScreenState = ScreenState.fromValue(json["screenState"].asInt)
        /**
         * An absent key gives null, so either elapsed time can be left out independently of the
         * other.
         */
        override val screenOnElapsedTime: Long? = if (json.has("screenOnElapsedTime")) json["screenOnElapsedTime"].asLong else null
        override val screenOffElapsedTime: Long? = if (json.has("screenOffElapsedTime")) json["screenOffElapsedTime"].asLong else null
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ScreenUsageInfo? {
        if (json == null) return null
        return DeserializedScreenUsageInfo(json as JsonObject)
    }

    override fun serialize(src: ScreenUsageInfo?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()
        jsonObject.addProperty("screenState", src.screenState.value)
        // Gson's addProperty stores a null Number as JSON null, so both time keys are written even
        // when the times are null.
        jsonObject.addProperty("screenOnElapsedTime", src.screenOnElapsedTime)
        jsonObject.addProperty("screenOffElapsedTime", src.screenOffElapsedTime)
        return jsonObject
    }


}
