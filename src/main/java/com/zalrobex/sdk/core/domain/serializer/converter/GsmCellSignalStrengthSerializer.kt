/*
 * Converts GsmCellSignalStrength to and from JSON. Writing starts from the common object built by
 * CellSignalStrengthSerializer and adds three GSM fields, skipping any that equal Int.MAX_VALUE.
 * Reading takes source eagerly and parses each numeric field lazily on its first access. Missing
 * fields take per-field defaults: 99 for signal strength, bit error rate and asu level, and
 * Int.MAX_VALUE for timing advance and dbm. The dbm and asu values are read from keys named in
 * CellSignalStrengthSerializer.Keys, so both serializers must keep those names in step.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsmCellSignalStrength
import com.zalrobex.weplansdk.SignalStrengthSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class GsmCellSignalStrengthSerializer: ItemSerializer<GsmCellSignalStrength> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): GsmCellSignalStrength {
        return DeserializedGsmCellSignalStrength(json as JsonObject)
    }

    override fun serialize(src: GsmCellSignalStrength?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A new base serializer is created on every call; src must be non-null, since the !! on
        // the next line throws a NullPointerException otherwise.
        return (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject).apply {
            addIfValid("signalStrength", src!!.signalStrength)
            addIfValid("bitErrorRate", src.bitErrorRate)
            addIfValid("timingAdvance", src.timingAdvance)
        }
    }

    /**
     * Example: timingAdvance = Int.MAX_VALUE is left out and reads back as Int.MAX_VALUE, but
     * signalStrength = Int.MAX_VALUE is left out and reads back as 99.
     */
    private fun JsonObject.addIfValid(name: String, value: Int) {
        if (value != Int.MAX_VALUE) {
            addProperty(name, value)
        }
    }

    class DeserializedGsmCellSignalStrength(jsonObject: JsonObject): GsmCellSignalStrength {
        override val source: SignalStrengthSource = jsonObject.get("source")?.let { SignalStrengthSource.from(it.asInt) } ?: SignalStrengthSource.Unknown

        /**
         * A malformed value throws on the first getter call, not in the constructor.
         */
        private val bitErrorRateLazy: Lazy<Int> = lazy { jsonObject.get("bitErrorRate")?.asInt ?: 99 }
        private val timingAdvanceLazy:Lazy<Int> = lazy { jsonObject.get("timingAdvance")?.asInt ?: Int.MAX_VALUE }
        private val signalStrengthLazy: Lazy<Int> = lazy { jsonObject.get("signalStrength")?.asInt ?: 99 }
        private val dbmLazy: Lazy<Int> = lazy { jsonObject.get(CellSignalStrengthSerializer.Keys.signalQuality)?.asInt ?: Int.MAX_VALUE }
        private val asuLevelLazy: Lazy<Int> = lazy { jsonObject.get(CellSignalStrengthSerializer.Keys.signalLevel)?.asInt ?: 99 }
        private val reservedLazy:Lazy<Int> = lazy { jsonObject.get(CellSignalStrengthSerializer.Keys.signalIndex)?.asInt ?: 0 }

        private val asuLevelValue: Int get() = asuLevelLazy.value

        private val bitErrorRateValue: Int get() = bitErrorRateLazy.value

        private val dbmValue: Int get() = dbmLazy.value

        private val signalStrengthValue: Int get() = signalStrengthLazy.value

        private val timingAdvanceValue: Int get() = timingAdvanceLazy.value

        /**
         * The interface exposes asu level as a method, unlike the other values, which are
         * properties.
         */
        override fun getAsuLevel(): Int = asuLevelValue

        override val bitErrorRate: Int get() = bitErrorRateValue

        override val dbm: Int get() = dbmValue

        override val signalStrength: Int get() = signalStrengthValue

        override val timingAdvance: Int get() = timingAdvanceValue
    }
}
