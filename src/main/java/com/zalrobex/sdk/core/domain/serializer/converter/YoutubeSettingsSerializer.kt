/*
 * Converts YoutubeSettings to and from Gson JSON trees holding two nested objects, "kpiSettings"
 * and "params". Serializing writes both fields through one shared Gson built by GsonFactory for
 * the two nested types. Deserializing wraps the JsonObject in JsonYoutubeSettings, which parses
 * both fields as soon as it is constructed.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeKpiSettings
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class YoutubeSettingsSerializer: ItemSerializer<YoutubeSettings> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): YoutubeSettings? {
        return when(json) {
            null -> null
            else -> JsonYoutubeSettings(json as JsonObject)
        }
    }

    override fun serialize(src: YoutubeSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return when(src) {
            null -> null
            else -> {
                JsonObject().apply {
                    add("kpiSettings", gson.toJsonTree(src.kpiSettings, YoutubeKpiSettings::class.java))
                    add("params", gson.toJsonTree(src.params, YoutubeParams::class.java))
                }
            }
        }
    }

    companion object {
        /**
         * Built once on first use, then shared by serialize and by every JsonYoutubeSettings.
         */
        private val gsonLazy: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf(
                    YoutubeKpiSettings::class.java,
                    YoutubeParams::class.java
                )
            )
        }

        private val gson: Gson
            get() = gsonLazy.value
    }

    class JsonYoutubeSettings(json: JsonObject): YoutubeSettings {

        /**
         * An absent "kpiSettings" key yields YoutubeKpiSettings.Default instead of null, so the
         * property is never null.
         */
        override val kpiSettings: YoutubeKpiSettings = json["kpiSettings"]?.asJsonObject?.let {
            gson.fromJson(it, YoutubeKpiSettings::class.java)
        } ?: YoutubeKpiSettings.Default
        /**
         * An absent "params" key likewise falls back to YoutubeParams.Default.
         */
        override val params: YoutubeParams = json["params"]?.asJsonObject?.let {
            gson.fromJson(it, YoutubeParams::class.java)
        } ?: YoutubeParams.Default

    }
}
