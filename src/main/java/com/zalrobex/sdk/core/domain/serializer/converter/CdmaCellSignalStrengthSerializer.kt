/*
 * Converts CdmaConnection to and from JSON by adding CDMA and EVDO readings to the object that
 * CellSignalStrengthSerializer builds for the shared signal fields. serialize adds each CDMA or
 * EVDO reading only when it differs from Int.MAX_VALUE, the marker for a missing value.
 * deserialize builds a private CdmaCellSignalStrengthJson that reads every key once, including the
 * shared keys by the names in CellSignalStrengthSerializer.keys. It substitutes a per-field
 * default for any key that is absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CdmaConnection
import com.zalrobex.weplansdk.SignalStrengthSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellSignalStrengthSerializer : ItemSerializer<CdmaConnection> {

    override fun serialize(src: CdmaConnection, typeOfSrc: Type?,
        context: JsonSerializationContext?): JsonElement {
        // A fresh base serializer builds the object first and its result is cast to JsonObject.
        // The base output must therefore be a JSON object for the CDMA keys to be added.
        return (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject)
            .apply {
                // Example: cdmadbm = -90 with evdoSnr = Int.MAX_VALUE writes cdmadbm but no
                // evdoSnr key, and deserialize turns that missing key back into Int.MAX_VALUE.
                if (src.cdmadbm != Int.MAX_VALUE) {
                    addProperty(cdmadbmValue, src.cdmadbm)
                }
                if (src.cdmaEcio != Int.MAX_VALUE) {
                    addProperty(cdmaEcioValue, src.cdmaEcio)
                }
                if (src.cdmaLevel != Int.MAX_VALUE) {
                    addProperty(cdmaLevelValue, src.cdmaLevel)
                }
                if (src.evdoDbm != Int.MAX_VALUE) {
                    addProperty(evdoDbmValue, src.evdoDbm)
                }
                if (src.evdoEcio != Int.MAX_VALUE) {
                    addProperty(evdoEcioValue, src.evdoEcio)
                }
                if (src.evdoLevel != Int.MAX_VALUE) {
                    addProperty(evdoLevelValue, src.evdoLevel)
                }
                if (src.evdoSnr != Int.MAX_VALUE) {
                    addProperty(evdoSnrValue, src.evdoSnr)
                }
            }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CdmaConnection {
        return CdmaCellSignalStrengthJson(json as JsonObject)
    }

    private companion object {
        const val sourceValue = "source"
        const val cdmadbmValue = "cdmadbm"
        const val cdmaEcioValue = "cdmaEcio"
        const val cdmaLevelValue = "cdmaLevel"
        const val evdoDbmValue = "evdoDbm"
        const val evdoEcioValue = "evdoEcio"
        const val evdoLevelValue = "evdoLevel"
        const val evdoSnrValue = "evdoSnr"
    }

    private class CdmaCellSignalStrengthJson(json: JsonObject) : CdmaConnection {

        /**
         * A missing source key maps to SignalStrengthSource.Unknown.
         */
        override val source: SignalStrengthSource =
            json.get(sourceValue)?.asInt?.let {
                SignalStrengthSource.fromValue(it)
            } ?: SignalStrengthSource.Unknown
        override val cdmadbm: Int =
            if (json.has(cdmadbmValue)) json[cdmadbmValue].asInt else Int.MAX_VALUE
        override val cdmaEcio: Int =
            if (json.has(cdmaEcioValue)) json[cdmaEcioValue].asInt else Int.MAX_VALUE
        override val cdmaLevel: Int =
            if (json.has(cdmaLevelValue)) json[cdmaLevelValue].asInt else Int.MAX_VALUE
        override val evdoDbm: Int =
            if (json.has(evdoDbmValue)) json[evdoDbmValue].asInt else Int.MAX_VALUE
        override val evdoEcio: Int =
            if (json.has(evdoEcioValue)) json[evdoEcioValue].asInt else Int.MAX_VALUE
        /**
         * When its key is absent, evdoLevel falls back to 0 instead of Int.MAX_VALUE.
         */
        override val evdoLevel: Int =
            if (json.has(evdoLevelValue)) json[evdoLevelValue].asInt else 0
        override val evdoSnr: Int =
            if (json.has(evdoSnrValue)) json[evdoSnrValue].asInt else Int.MAX_VALUE

        /**
         * When their keys are missing, the shared fields fall back to Int.MAX_VALUE for
         * signalFirst, 99 for signalSecond and 0 for signalThird.
         */
        private val signalThird: Int = if (json.has(CellSignalStrengthSerializer.keys.signalThird)) json[CellSignalStrengthSerializer.keys.signalThird].asInt else 0
        override val signalFirst: Int = if (json.has(CellSignalStrengthSerializer.keys.signalFirst)) json[CellSignalStrengthSerializer.keys.signalFirst].asInt else Int.MAX_VALUE
        override val signalSecond: Int = if (json.has(CellSignalStrengthSerializer.keys.signalSecond)) json[CellSignalStrengthSerializer.keys.signalSecond].asInt else 99
    }


}
