/*
 * Converts trace-route settings to and from a JSON object with two nested members, "kpiSettings"
 * and "params". Both directions hand the nested objects to one shared Gson built by GsonFactory
 * for those two classes, so this class only handles the outer object. Reading builds a
 * JsonTraceRouteSettings whose fields are filled once, at construction, from the given object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteKpiSettings
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteParams
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class TraceRouteSettingsSerializer : ItemSerializer<TraceRouteSettings> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TraceRouteSettings? {
        return json?.let {
            // The cast throws ClassCastException when the element is an array or a primitive
            // rather than a JSON object.
            JsonTraceRouteSettings(it as JsonObject)
        }
    }

    override fun serialize(src: TraceRouteSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                add("kpiSettings", getGson().toJsonTree(it.kpiSettings, TraceRouteKpiSettings::class.java))
                add("params", getGson().toJsonTree(it.params, TraceRouteParams::class.java))
            }
        }
    }

    /**
     * An absent member falls back to the matching Default, so an empty object {} yields both
     * defaults; a member that is present but not an object makes asJsonObject throw.
     */
    class JsonTraceRouteSettings(jsonObject: JsonObject): TraceRouteSettings {
        override val kpiSettings: TraceRouteKpiSettings =
            jsonObject["kpiSettings"]?.asJsonObject?.let {
                getGson().fromJson(it, TraceRouteKpiSettings::class.java)
            } ?: TraceRouteKpiSettings.Default

        override val params: TraceRouteParams =
            jsonObject["params"]?.asJsonObject?.let {
                getGson().fromJson(it, TraceRouteParams::class.java)
            } ?: TraceRouteParams.Default
    }

    companion object {

        /**
         * The Gson is created on first use and then reused, and Kotlin's default lazy is
         * synchronized, so concurrent first calls still build only one instance.
         */
        private val gsonLazy = lazy {
            GsonFactory.create(
                listOf(
                    TraceRouteKpiSettings::class.java,
                    TraceRouteParams::class.java
                )
            )
        }

        private fun getGson(): Gson = gsonLazy.value
    }

}
