/*
 * Converts ping settings to and from a Gson JSON object. Writing copies each PingSettings property
 * into a named key. Reading wraps the object in a private implementation that reads every key once
 * and falls back to PingSettings.Defaults when a key is absent. Both directions share one lazily
 * built Gson and a captured List<String> type for the URL list, and only the interval is rescaled.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class PingSettingsSerializer : ItemSerializer<PingSettings> {

    companion object {
        /**
         * Created on first use and then reused by every serializer and settings instance; it is
         * only needed to convert the plain List<String> of URLs.
         */
        private val gsonLazy = lazy { GsonBuilder().create() }
        /**
         * Captured through an anonymous TypeToken subclass, because type erasure would otherwise
         * lose the String element type.
         */
        private val urlListType = object: TypeToken<List<String>>() {}.type
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PingSettings? {
        json ?: return null
        // The element must be a JSON object, and any other kind fails the cast. All keys are read
        // eagerly in the constructor.
        return JsonPingSettings(json as JsonObject)
    }

    override fun serialize(
        src: PingSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        val jsonResult = JsonObject()
        jsonResult.add("urlList", gsonLazy.value.toJsonTree(src.urlList, urlListType))
        jsonResult.addProperty("enabledIpv6Mobile", src.ipv6MobileEnabled)
        jsonResult.addProperty("enabledIpv6Wifi", src.ipv6WifiEnabled)
        jsonResult.addProperty("percentageIpv6", src.percentageIpv6)
        jsonResult.addProperty("count", src.count)
        // Round trip example: 1.5 is written as 1500.0, read back by asInt as 1500, then divided
        // by 1000.0 to give 1.5.
        jsonResult.addProperty("intervalMillis", src.intervalMillis * 1000) // JSON value is scaled by 1000
        jsonResult.addProperty("banTimeMinutes", src.banTimeMinutes)
        jsonResult.addProperty("saveRecords", src.saveRecords)
        jsonResult.addProperty("packetSize", src.packetSize)

        return jsonResult
    }

    private class JsonPingSettings(jsonObject: JsonObject): PingSettings {

        override val ipv6MobileEnabled: Boolean =
            jsonObject.get("enabledIpv6Mobile")?.asBoolean
                ?: PingSettings.Defaults.ipv6MobileEnabled

        override val ipv6WifiEnabled: Boolean =
            jsonObject.get("enabledIpv6Wifi")?.asBoolean
                ?: PingSettings.Defaults.ipv6WifiEnabled

        override val percentageIpv6: Float =
            jsonObject.get("percentageIpv6")?.asFloat
                ?: PingSettings.Defaults.percentageIpv6

        /**
         * getAsJsonArray yields null when urlList is absent, and Gson then returns null, so the
         * default list is used.
         */
        override val urlList: List<String> =
            gsonLazy.value.fromJson(jsonObject.getAsJsonArray("urlList"), urlListType)
                ?: PingSettings.Defaults.urlList

        override val count: Int =
            jsonObject.get("count")?.asInt
                ?: PingSettings.Defaults.count

        override val intervalMillis: Double =
            jsonObject.get("intervalMillis")?.asInt?.div(1000.0)
                ?: PingSettings.Defaults.intervalMillis

        override val banTimeMinutes: Int =
            jsonObject.get("banTimeMinutes")?.asInt
                ?: PingSettings.Defaults.banTimeMinutes
        override val saveRecords: Boolean
            = jsonObject.get("saveRecords")?.asBoolean
                ?: PingSettings.Defaults.saveRecords
        override val packetSize: Int
            = jsonObject.get("packetSize")?.asInt
                ?: PingSettings.Defaults.packetSize

    }
}
