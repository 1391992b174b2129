/*
 * Converts WcdmaConnection signal readings to and from JSON. serialize starts from the object that
 * CellSignalStrengthSerializer builds for the common fields and appends bit error rate, rssi, rscp
 * and ecno, each only when it is not Int.MAX_VALUE. deserialize wraps the JsonObject in
 * WcdmaCellSignalStrength. There, source is read at construction, while the key-based and WCDMA
 * fields are read lazily on first access and default to Int.MAX_VALUE when absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SignalStrengthSource
import com.zalrobex.weplansdk.WcdmaConnection
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WcdmaCellSignalStrengthSerializer: ItemSerializer<WcdmaConnection> {

    class WcdmaCellSignalStrength(json: JsonObject): WcdmaConnection {

        /**
         * Source is read eagerly; an absent key gives SignalStrengthSource.Unknown.
         */
        override val source: SignalStrengthSource = json.get(::source.name)?.asInt?.let { SignalStrengthSource.from(it) } ?: SignalStrengthSource.Unknown

        /**
         * lazy keeps a reference to the JsonObject and parses the field only when its getter is
         * first called, so a non-numeric value throws at that access rather than at construction.
         */
        private val lazyKeyB: Int by lazy { json.get(CellSignalStrengthSerializer.Keys.keyB)?.asInt ?: Int.MAX_VALUE }
        private val lazyKeyA: Int by lazy { json.get(CellSignalStrengthSerializer.Keys.keyA)?.asInt ?: Int.MAX_VALUE }
        private val lazyKeyC: Int by lazy { json.get(CellSignalStrengthSerializer.Keys.keyC)?.asInt ?: Int.MAX_VALUE }
        private val lazyBitErrorRate: Int by lazy { json.get(::bitErrorRate.name)?.asInt ?: Int.MAX_VALUE }
        private val lazyRssi: Int by lazy { json.get(::rssi.name)?.asInt ?: Int.MAX_VALUE }
        private val lazyRscp: Int by lazy { json.get(::rscp.name)?.asInt  ?: Int.MAX_VALUE }
        private val lazyEcno: Int by lazy { json.get(::ecno.name)?.asInt  ?: Int.MAX_VALUE }

        /**
         * The getters only forward to the lazy backing values, so each key is parsed at most once
         * per instance.
         */
        override val keyA: Int
            get() = lazyKeyA

        override val keyB: Int
            get() = lazyKeyB

        override val bitErrorRate: Int
            get() = lazyBitErrorRate

        override val rssi: Int
            get() = lazyRssi

        override val rscp: Int
            get() = lazyRscp

        override val ecno: Int
            get() = lazyEcno
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): WcdmaConnection {
        return WcdmaCellSignalStrength(json as JsonObject)
    }

    override fun serialize(src: WcdmaConnection, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A fresh CellSignalStrengthSerializer writes the common fields, and its result is cast to
        // JsonObject so the WCDMA fields can be appended to the same object.
        return (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject).apply {

            addIntIfValid(WcdmaConnection::bitErrorRate.name, src.bitErrorRate)
            addIntIfValid(WcdmaConnection::rssi.name, src.rssi)
            addIntIfValid(WcdmaConnection::rscp.name, src.rscp)
            addIntIfValid(WcdmaConnection::ecno.name, src.ecno)
        }
    }

    /**
     * Int.MAX_VALUE means no reading, so the key is skipped. For example, an rssi of -75 is
     * written, but an rssi of Int.MAX_VALUE is omitted and later read back as Int.MAX_VALUE by
     * lazyRssi.
     */
    private fun JsonObject.addIntIfValid(keyRes: String, intValue: Int) {
        if (intValue != Int.MAX_VALUE) {
            addProperty(keyRes, intValue)
        }
    }
}
