/*
 * Converts WebAnalysisSettings to and from a flat Gson JSON object with the two keys
 * loadWaitMillis and maxWaitMillis. Reading wraps the JsonObject in JsonWebAnalysisSettings. That
 * class copies each value once, at construction, and uses the matching Default value for any
 * absent key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WebAnalysisSettings
import com.zalrobex.weplansdk.WebAnalysisSettings.Default
import com.zalrobex.weplansdk.WebAnalysisSettings.Serializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class WebAnalysisSettingsSerializer: ItemSerializer<WebAnalysisSettings> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): WebAnalysisSettings? {
        // A null element yields null; a non-object element fails the cast and throws
        // ClassCastException.
        return json?.let { JsonWebAnalysisSettings(it as JsonObject) }
    }

    override fun serialize(
        src: WebAnalysisSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // A null src produces an empty object, which reads back as all defaults.
        return JsonObject().apply {
            src?.also { settings ->
                this.addProperty("loadWaitMillis", settings.loadWaitMillis)
                this.addProperty("maxWaitMillis", settings.maxWaitMillis)
            }
        }
    }

    internal class JsonWebAnalysisSettings(
        json: JsonObject
    ): WebAnalysisSettings {

        override val loadWaitMillis: Long = json.get("loadWaitMillis")?.asLong ?: Default.loadWaitMillis
        override val maxWaitMillis: Long = json.get("maxWaitMillis")?.asLong ?: Default.maxWaitMillis

        override fun toJsonString(): String {
            return Serializer.toJsonString(this)
        }

    }
}
