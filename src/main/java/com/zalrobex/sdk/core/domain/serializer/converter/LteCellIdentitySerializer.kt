/*
 * Converts LTE cell identities to and from Gson JSON objects. Deserialization wraps the object in
 * JsonLteCellIdentity, which reads each numeric value at construction with Int.MAX_VALUE standing
 * for a missing key. It hands type, strength, description, registration, timestamp and JSON text
 * to LteCellIdentity.LteCellIdentityHelper. Serialization always writes source, mcc and mnc,
 * writes ci, pci, tac and bands only when ci is below Int.MAX_VALUE, and further gates earfcn and
 * bandwidth on the running OS version. Both directions share one lazily created Gson and a
 * List<Int> type token for the bands array.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.weplansdk.CellSource
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.LteCellIdentity
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LteCellIdentitySerializer : ItemSerializer<LteCellIdentity> {

    class JsonLteCellIdentity (jsonObject: JsonObject) : LteCellIdentity {

        /**
         * A missing key gives CellSource.Unknown; a present one is read as an int and mapped by
         * CellSource.fromValue.
         */
        private val cellSource = jsonObject["source"]?.let {
            CellSource.fromValue(it.asInt)
        } ?: CellSource.Unknown

        override fun getSource(): CellSource = cellSource

        override fun getTimestamp(): Long = LteCellIdentity.LteCellIdentityHelper.getTimestamp(this)

        /**
         * Int.MAX_VALUE marks an unknown value; serialize tests ci against it to decide whether to
         * write the cell-specific keys.
         */
        override val ci: Int = jsonObject["ci"]?.asInt ?: Int.MAX_VALUE
        override val mcc: Int = jsonObject["mcc"]?.asInt ?: Int.MAX_VALUE
        override val mnc: Int = jsonObject["mnc"]?.asInt ?: Int.MAX_VALUE
        override val pci: Int = jsonObject["pci"]?.asInt ?: Int.MAX_VALUE
        override val tac: Int = jsonObject["tac"]?.asInt ?: Int.MAX_VALUE
        override val earfcn: Int = jsonObject["earfcn"]?.asInt ?: Int.MAX_VALUE
        override val bandwidth: Int = jsonObject["bandwidth"]?.asInt ?: Int.MAX_VALUE
        override val operatorNameShort: String? = jsonObject["operatorNameShort"]?.asString
        override val operatorNameLong: String? = jsonObject["operatorNameLong"]?.asString
        /**
         * Decoded through the shared Gson with bandsType so the array becomes List<Int>; a missing
         * key gives an empty list, which serialize in turn leaves out.
         */
        override val bands = if (jsonObject.has("bands")) {
            gson.fromJson<List<Int>>(jsonObject.getAsJsonArray("bands"), bandsType)
        } else {
            listOf()
        }

        override fun getClassType() = LteCellIdentity.LteCellIdentityHelper.getClassType(this)

        override fun getType(): CellType = LteCellIdentity.LteCellIdentityHelper.getType(this)

        override fun getCellStrength(): Int = LteCellIdentity.LteCellIdentityHelper.getCellStrength(this)

        override fun getDescription(): String = LteCellIdentity.LteCellIdentityHelper.getDescription(
            this)

        override fun isRegistered(): Boolean = LteCellIdentity.LteCellIdentityHelper.isRegistered(this)

        override fun toJsonString(): String = LteCellIdentity.LteCellIdentityHelper.toJson(this)

    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LteCellIdentity {

        // Requires the element to be a JSON object; any other element fails the cast with
        // ClassCastException.
        return JsonLteCellIdentity(jsonObject = json as JsonObject)
    }

    override fun serialize(
        src: LteCellIdentity?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        if (src == null) return null

        return JsonObject().apply {
            addProperty("source", src.getSource().value)
            addProperty("mcc", src.mcc)
            addProperty("mnc", src.mnc)

            // Example: with ci equal to Int.MAX_VALUE only source, mcc, mnc and non-empty operator
            // names are written, so pci, tac, earfcn and bandwidth read back as Int.MAX_VALUE and
            // bands as an empty list, even if src had them.
            if (src.ci < Int.MAX_VALUE) {
                addProperty("ci", src.ci)
                addProperty("pci", src.pci)
                addProperty("tac", src.tac)

                // The check looks at the OS of the device doing the serialising, not at src; on
                // older versions the key is left out and reads back as Int.MAX_VALUE.
                if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    addProperty("earfcn", src.earfcn)
                }

                if (OSVersionUtils.isGreaterOrEqualThanPie()) {
                    addProperty("bandwidth", src.bandwidth)
                }

                // An empty list is skipped, which round-trips to the empty list
                // JsonLteCellIdentity builds for a missing key.
                src.bands
                    .takeIf {
                        it.isNotEmpty()
                    }?.also {
                        add("bands", gson.toJsonTree(src.bands, bandsType))
                    }
            }

            // Null and empty names are both dropped, so an empty name reads back as null.
            src.operatorNameShort.let {
                if (!it.isNullOrEmpty()) {
                    addProperty("operatorNameShort", it)
                }
            }

            src.operatorNameLong.let {
                if (!it.isNullOrEmpty()) {
                    addProperty("operatorNameLong", it)
                }
            }
        }
    }

    companion object {
        /**
         * The type token keeps the element type List<Int> available at runtime, which erasure
         * would otherwise lose.
         */
        private val bandsType: Type = object: TypeToken<List<Int>>() {}.type

        private val gson: Gson
            get() = gsonLazy.value

        /**
         * Built on first access to gson and then reused by every instance in the process; Kotlin's
         * default lazy initialisation is synchronized.
         */
        private val gsonLazy: Lazy<Gson> = lazy { GsonFactory.create(emptyList()) }
    }

}
