/*
 * Converts indoor KPI settings to and from Gson trees made of two nested objects, "base" and
 * "sensor". The outer deserialize wraps the incoming object in IndoorKpiSettingsImpl, which at
 * construction hands each nested object to a shared, lazily built Gson instance. That instance's
 * type hierarchy adapters route IndoorKpiBase to IndoorKpiBaseSerializer and
 * SensorAcquisitionSettings to SensorAcquisitionSettingsSerializer. Serialization runs the same
 * instance in reverse, so both directions depend on the companion's registrations.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.IndoorKpiBase
import com.zalrobex.weplansdk.IndoorKpiSettings
import com.zalrobex.weplansdk.SensorAcquisitionSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class IndoorKpiSettingsSerializer : ItemSerializer<IndoorKpiSettings> {

    /**
     * Handles the single base field. It is registered for the whole IndoorKpiBase hierarchy, so
     * implementations such as IndoorKpiBaseImpl and the Default object also pass through it when
     * serialized.
     */
    class IndoorKpiBaseSerializer: JsonSerializer<IndoorKpiBase>, JsonDeserializer<IndoorKpiBase> {

        class IndoorKpiBaseImpl(json: JsonObject) : IndoorKpiBase {
            /**
             * Read on first access, not at construction, so a present but non-numeric value throws
             * only then; a missing key falls back to the default.
             */
            override val wifiScanBanTime: Long by lazy {
                json["wifiScanBanTime"]?.asLong ?: IndoorKpiBase.Default.wifiScanBanTime
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): IndoorKpiBase? {
            // A JSON value that is not an object, such as an array, fails this cast with
            // ClassCastException.
            return if (json == null) null else IndoorKpiBaseImpl(json as JsonObject)
        }

        override fun serialize(
            src: IndoorKpiBase?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            val root = JsonObject()
            if (src == null) return null

            root.addProperty("wifiScanBanTime", src.wifiScanBanTime)
            return root
        }
    }

    class IndoorKpiSettingsImpl(json: JsonObject) : IndoorKpiSettings {

        /**
         * Parsed when the settings object is built: a missing "base" key gives the default, while
         * a present key that is not an object throws from asJsonObject.
         */
        override val base: IndoorKpiBase = json["base"]?.asJsonObject?.let {
            gson.fromJson(it, IndoorKpiBase::class.java)
        } ?: IndoorKpiBase.Default

        override val sensor: SensorAcquisitionSettings = json["sensor"]?.asJsonObject?.let {
            gson.fromJson(it, SensorAcquisitionSettings::class.java)
        } ?: SensorAcquisitionSettings.Default
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IndoorKpiSettings? {
        return if (json == null) {
            null
        } else IndoorKpiSettingsImpl(json as JsonObject)
    }

    override fun serialize(
        src: IndoorKpiSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            // Passing the interface type makes the tree come from the registered hierarchy
            // adapter, so "base" holds an object with a single wifiScanBanTime key.
            add("base", gson.toJsonTree(src.base, IndoorKpiBase::class.java))
            add("sensor", gson.toJsonTree(src.sensor, SensorAcquisitionSettings::class.java))
        }
    }

    companion object {
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeHierarchyAdapter(IndoorKpiBase::class.java,
                IndoorKpiBaseSerializer()
            ).registerTypeHierarchyAdapter(SensorAcquisitionSettings::class.java,
                SensorAcquisitionSettingsSerializer()
            ).create()
        }
    }
}
