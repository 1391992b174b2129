/*
 * Converts LTE signal readings to and from Gson JSON objects. Writing starts from the JsonObject
 * built by CellSignalStrengthSerializer and then adds the LTE-specific fields. Any field equal to
 * Int.MAX_VALUE is left out. Reading wraps the object in LteCellSignalStrength, which parses each
 * field only when its getter is first called.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteConnection
import com.zalrobex.weplansdk.SignalStrengthSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

// Cellular signal strength serializer
class LteCellSignalStrengthSerializer : ItemSerializer<LteConnection> {

    /**
     * Holds the JsonObject and reads each field lazily. A missing key gives Int.MAX_VALUE, the
     * same value serialize omits, so a field absent from the JSON stays absent after a round trip.
     */
    class LteCellSignalStrength(json: JsonObject) : LteConnection {
        /**
         * Unlike the other fields, the source is read eagerly at construction, and a missing key
         * gives SignalStrengthSource.Unknown.
         */
        override val source: SignalStrengthSource = json.get("source")?.asInt?.let { SignalStrengthSource.fromInt(it) } ?: SignalStrengthSource.Unknown

        override fun rsrp(): Int = rsrp
        override fun rssi(): Int = rssi
        override fun signalStrength(): Int = signalStrength
        override fun dbm(): Int = dbm
        override fun rsrq(): Int = rsrq
        override fun timingAdvance(): Int = timingAdvance
        override fun cqi(): Int = cqi
        override fun asu(): Int = asu
        override fun cqiTableIndex(): Int = cqiTableIndex
        override fun rssnr(): Int = rssnr

        private val timingAdvance: Int by lazy { json.get("timingAdvance")?.asInt ?: Int.MAX_VALUE }
        private val signalStrength by lazy { json.get("signalStrength")?.asInt ?: Int.MAX_VALUE }
        private val rsrp by lazy { json.get("rsrp")?.asInt ?: Int.MAX_VALUE }
        private val rsrq by lazy { json.get("rsrq")?.asInt ?: Int.MAX_VALUE }
        private val rssnr by lazy { json.get("rssnr")?.asInt ?: Int.MAX_VALUE }
        private val cqi by lazy { json.get("cqi")?.asInt ?: Int.MAX_VALUE }
        private val cqiTableIndex by lazy { json.get("cqiTableIndex")?.asInt ?: Int.MAX_VALUE }
        private val dbm by lazy { json.get(CellSignalStrengthSerializer.Keys.dbmKey)?.asInt ?: Int.MAX_VALUE }
        /**
         * The asu and signal level fields are the exceptions to the Int.MAX_VALUE default: they
         * fall back to 99 and 0, both of which addIfPresent would still write.
         */
        private val asu by lazy { json.get(CellSignalStrengthSerializer.Keys.asuKey)?.asInt ?: 99 }
        private val signalLevel by lazy { json.get(CellSignalStrengthSerializer.Keys.signalLevelKey)?.asInt ?: 0 }
        private val rssi: Int by lazy { json.get("rssi")?.asInt ?: Int.MAX_VALUE }

    }

    override fun serialize(src: LteConnection, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // The base result must be a JsonObject, or the cast throws ClassCastException. For
        // example, with rsrp -95 and rsrq Int.MAX_VALUE, "rsrp": -95 is added and "rsrq" is not.
        return (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject).apply {
            addIfPresent("signalStrength", src.signalStrength())
            addIfPresent("rsrp", src.rsrp())
            addIfPresent("rsrq", src.rsrq())
            addIfPresent("rssnr", src.rssnr())
            addIfPresent("cqi", src.cqi())
            addIfPresent("cqiTableIndex", src.cqiTableIndex())
            addIfPresent("timingAdvance", src.timingAdvance())
            addIfPresent("rssi", src.rssi())
        }
    }

    // Int.MAX_VALUE marks a value that was not reported, so it is left out
    private fun JsonObject.addIfPresent(name: String, value: Int) {
        if (value != Int.MAX_VALUE) {
            this.addProperty(name, value)
        }
    }

    /**
     * JSON that is not an object throws here. A field holding a bad value only fails later, when
     * its getter first triggers the lazy read.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LteConnection? {
        return LteCellSignalStrength(json as JsonObject)
    }
}
