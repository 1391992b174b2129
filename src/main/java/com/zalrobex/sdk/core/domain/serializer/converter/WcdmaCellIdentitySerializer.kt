/*
 * Converts WcdmaIdentity to and from JSON, using Int.MAX_VALUE to mean that an integer field is
 * unavailable. Serialization always writes source, mcc and mnc. It adds cid, lac and psc only when
 * cid is below Int.MAX_VALUE, and uarfcn only when OSVersionUtils reports Nougat or later.
 * Operator names that are null or empty are omitted. Deserialization turns every absent int back
 * into Int.MAX_VALUE and every absent name into null, so an identity written without a cid reads
 * back with cid, lac, psc and uarfcn all set to Int.MAX_VALUE.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.weplansdk.CellSource
import com.zalrobex.weplansdk.WcdmaIdentity
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WcdmaCellIdentitySerializer: ItemSerializer<WcdmaIdentity>  {

    class WcdmaCellIdentity(json: JsonObject): WcdmaIdentity {

        /**
         * An absent source key gives CellSource.Unknown.
         */
        override val source: CellSource = json.get(::source.name)?.asInt?.let { CellSource.from(it) } ?: CellSource.Unknown
        /**
         * has is checked first because get returns null for a missing key; a missing key gives the
         * same Int.MAX_VALUE marker that serialize tests to decide what to write.
         */
        override val cid: Int = if (json.has(::cid.name)) json.get(::cid.name).asInt else Int.MAX_VALUE
        override val lac: Int = if (json.has(::lac.name)) json.get(::lac.name).asInt else Int.MAX_VALUE
        override val mcc: Int = if (json.has(::mcc.name)) json.get(::mcc.name).asInt else Int.MAX_VALUE
        override val mnc: Int = if (json.has(::mnc.name)) json.get(::mnc.name).asInt else Int.MAX_VALUE
        override val psc: Int = if (json.has(::psc.name)) json.get(::psc.name).asInt else Int.MAX_VALUE
        override val uarfcn: Int = if (json.has(::uarfcn.name)) json.get(::uarfcn.name).asInt else Int.MAX_VALUE
        /**
         * An empty name is never written, so it reads back as null rather than as an empty string.
         */
        override val operatorNameShort: String? = if (json.has(::operatorNameShort.name)) json.get(::operatorNameShort.name).asString else null
        override val operatorNameLong: String? = if (json.has(::operatorNameLong.name)) json.get(::operatorNameLong.name).asString else null
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): WcdmaIdentity {
        // Any element that is not a JsonObject fails this cast with ClassCastException.
        return WcdmaCellIdentity(json as JsonObject)
    }

    override fun serialize(src: WcdmaIdentity, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty(WcdmaIdentity::source.name, src.source.value)
            addProperty(WcdmaIdentity::mcc.name, src.mcc)
            addProperty(WcdmaIdentity::mnc.name, src.mnc)

            // Cell details are only written when a cell id is available
            if (src.cid < Int.MAX_VALUE) {
                // lac and psc are written whenever cid is valid, even if they themselves hold
                // Int.MAX_VALUE.
                addProperty(WcdmaIdentity::cid.name, src.cid)
                addProperty(WcdmaIdentity::lac.name, src.lac)
                addProperty(WcdmaIdentity::psc.name, src.psc)
                // On older systems uarfcn is left out, so the reader reports it as Int.MAX_VALUE.
                if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    addProperty(WcdmaIdentity::uarfcn.name, src.uarfcn)
                }
            }

            src.operatorNameShort?.let {
                if (it.isNotEmpty()) {
                    addProperty(WcdmaIdentity::operatorNameShort.name, it)
                }
            }

            src.operatorNameLong?.let {
                if (it.isNotEmpty()) {
                    addProperty(WcdmaIdentity::operatorNameLong.name, it)
                }
            }
        }
    }
}
