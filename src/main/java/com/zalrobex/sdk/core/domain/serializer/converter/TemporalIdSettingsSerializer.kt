/*
 * Converts TemporalIdSettings to a three-key JSON object and back. serialize writes the two
 * booleans under names without the "is" prefix, and JsonTemporalIdSettings reads those same names
 * when it is constructed. Each key that is missing takes its value from
 * TemporalIdSettings.instance.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.TemporalIdSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class TemporalIdSettingsSerializer: ItemSerializer<TemporalIdSettings> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TemporalIdSettings? {
        return json?.let {
            // A non-object element throws ClassCastException, while null input returns null.
            val jsonObject = json as JsonObject
            JsonTemporalIdSettings(jsonObject)
        }
    }

    override fun serialize(src: TemporalIdSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject().apply {
                // These key names must stay identical to the ones JsonTemporalIdSettings reads, or
                // the values silently revert to defaults.
                this.addProperty("realAccountInfoEnabled", src.isRealAccountInfoEnabled)
                this.addProperty("canUseTemporalId", src.isCanUseTemporalId)
                this.addProperty("validDays", src.validDays)
            }
            jsonObject
        }
    }

    class JsonTemporalIdSettings(jsonObject: JsonObject): TemporalIdSettings {
        /**
         * An absent key falls back to the default, whereas an explicit JSON null makes asBoolean
         * throw.
         */
        override val isRealAccountInfoEnabled: Boolean =
            jsonObject.get("realAccountInfoEnabled")?.asBoolean ?:
            TemporalIdSettings.instance.isRealAccountInfoEnabled

        override val isCanUseTemporalId: Boolean =
            jsonObject.get("canUseTemporalId")?.asBoolean ?:
            TemporalIdSettings.instance.isCanUseTemporalId

        /**
         * asInt truncates a fractional number such as 7.9 to 7.
         */
        override val validDays: Int =
            jsonObject.get("validDays")?.asInt ?:
            TemporalIdSettings.instance.validDays
    }
}
