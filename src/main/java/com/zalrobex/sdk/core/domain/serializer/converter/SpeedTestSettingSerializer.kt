/*
 * Converts SpeedTestSettings to and from a JsonObject with three nested objects: kpi, config and
 * server. Every nested object goes through one companion Gson built by GsonFactory for TestPoint,
 * SpeedTestConfig and SpeedTestKpiSettings, and each is written and read with its declared class.
 * JsonSpeedTestSetting parses all three at construction and replaces a missing part with a
 * default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.TestPoint
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SpeedTestConfig
import com.zalrobex.weplansdk.SpeedTestKpiSettings
import com.zalrobex.weplansdk.SpeedTestSettings
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class SpeedTestSettingSerializer : ItemSerializer<SpeedTestSettings> {
    override fun serialize(src: SpeedTestSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            // Each part is written with its interface or declared class, so the shared Gson
            // chooses the conversion for that type.
            add("kpi", gson.toJsonTree(src.kpi, SpeedTestKpiSettings::class.java))
            add("config", gson.toJsonTree(src.config, SpeedTestConfig::class.java))
            add("server", gson.toJsonTree(src.server, TestPoint::class.java))
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SpeedTestSettings? {
        return if (json == null) null else JsonSpeedTestSetting(json as JsonObject)
    }

    companion object {
        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    TestPoint::class.java,
                    SpeedTestConfig::class.java,
                    SpeedTestKpiSettings::class.java
                )
            )
        }
    }

    class JsonSpeedTestSetting(jsonObject: JsonObject): SpeedTestSettings {
        /**
         * Only an absent key falls back to SpeedTestSettings.DefaultImpl.kpi; a present value that
         * is not an object fails in asJsonObject.
         */
        override val kpi: SpeedTestKpiSettings = jsonObject["kpi"]?.asJsonObject?.let {
            gson.fromJson(it, SpeedTestKpiSettings::class.java)
        } ?: SpeedTestSettings.DefaultImpl.kpi
        /**
         * Same rule as kpi, with SpeedTestSettings.DefaultImpl.config as the fallback.
         */
        override val config: SpeedTestConfig = jsonObject["config"]?.asJsonObject?.let {
            gson.fromJson(it, SpeedTestConfig::class.java)
        } ?: SpeedTestSettings.DefaultImpl.config
        /**
         * No object check here: the element goes straight to Gson, and TestPoint.DefaultTestPoint
         * is used when the key is absent or Gson returns null.
         */
        override val server: TestPoint = jsonObject["server"]?.let {
            gson.fromJson(it, TestPoint::class.java)
        } ?: TestPoint.DefaultTestPoint
    }
}
