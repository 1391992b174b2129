/*
 * Converts GsmCellIdentity to and from JSON, using Int.MAX_VALUE to mark a numeric field as
 * unavailable. Writing always emits source, mcc and mnc. It emits cid and lac only when cid is
 * below Int.MAX_VALUE, adds arfcn and bsic on Nougat or later, and adds operator names only when
 * they are non-empty. Reading fills each field eagerly, mapping absent keys back to Int.MAX_VALUE
 * or null, so omitted fields come back with the same markers.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.weplansdk.CellSource
import com.zalrobex.weplansdk.GsmCellIdentity
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class GsmCellIdentitySerializer : ItemSerializer<GsmCellIdentity> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GsmCellIdentity {
        return DeserializedGsmCellIdentity(json as JsonObject)
    }

    override fun serialize(src: GsmCellIdentity, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // Stored as the enum's int value; reading turns it back with CellSource.from.
            addProperty("source", src.source.value)
            addProperty("mcc", src.mcc)
            addProperty("mnc", src.mnc)
            // Example: cid = 2147483647 (Int.MAX_VALUE) omits cid, lac, arfcn and bsic together,
            // even when lac is valid, and all four read back as Int.MAX_VALUE.
            if (src.cid < Int.MAX_VALUE) {
                addProperty("cid", src.cid)
                addProperty("lac", src.lac)

                // This checks the OS of the device doing the serializing, not the one the identity
                // came from.
                if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    addProperty("arfcn", src.arfcn)
                    addProperty("bsic", src.bsic)
                }
            }

            // An empty name is treated like null: it is not written and reads back as null.
            src.operatorNameShort?.run {
                if (this.isNotEmpty()) addProperty("operatorNameShort", this)
            }
            src.operatorNameLong?.run {
                if (this.isNotEmpty()) addProperty("operatorNameLong", this)
            }
        }
    }

    class DeserializedGsmCellIdentity(jsonObject: JsonObject) : GsmCellIdentity {
        /**
         * A missing "source" key gives CellSource.Unknown.
         */
        override val source: CellSource = jsonObject.get("source")?.let { CellSource.from(it.asInt) } ?: CellSource.Unknown
        override val cid: Int = jsonObject.takeIf { it.has("cid") }?.get("cid")?.asInt ?: Int.MAX_VALUE
        override val lac: Int = jsonObject.takeIf { it.has("lac") }?.get("lac")?.asInt ?: Int.MAX_VALUE
        override val mcc: Int= jsonObject.takeIf { it.has("mcc") }?.get("mcc")?.asInt ?: Int.MAX_VALUE
        override val mnc: Int= jsonObject.takeIf { it.has("mnc") }?.get("mnc")?.asInt ?: Int.MAX_VALUE
        override val arfcn: Int = jsonObject.takeIf { it.has("arfcn") }?.get("arfcn")?.asInt ?: Int.MAX_VALUE
        override val bsic: Int= jsonObject.takeIf { it.has("bsic") }?.get("bsic")?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort: String? = jsonObject.takeIf { it.has("operatorNameShort") }?.get("operatorNameShort")?.asString
        override val operatorNameLong: String? = jsonObject.takeIf { it.has("operatorNameLong") }?.get("operatorNameLong")?.asString
    }
}
