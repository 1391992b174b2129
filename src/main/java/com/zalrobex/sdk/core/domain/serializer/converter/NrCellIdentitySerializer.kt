/*
 * Converts a serving NR cell identity to and from a Gson JsonObject. serialize always writes the
 * scalar fields, with source as its int value and nci in both numeric and string form. It adds
 * bands, additionalPlmnList and the operator names only when they are non-empty. Identity parses
 * most fields in its constructor, falling back to MAX_VALUE or Unknown, but reads
 * additionalPlmnList on first access. The two list fields go through a shared Gson using the
 * companion's TypeTokens.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSource
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.NrBand
import com.zalrobex.weplansdk.NrIdentity
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class NrCellIdentitySerializer : ItemSerializer<NrIdentity> {

    companion object {

        /**
         * Built on first use and shared by all serialize and deserialize calls of this class.
         */
        private val gson: Gson by lazy { GsonFactory.create(emptyList()) }
        /**
         * The TypeToken keeps the element type that erasure would drop, so bands decodes to
         * List<Int> rather than Gson's default list of doubles.
         */
        private val bandsType = object : TypeToken<List<Int>>() {}.type
        private val plmnListType = object : TypeToken<List<String>>() {}.type
    }

    override fun serialize(
        src: NrIdentity?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null

        return JsonObject().apply {
            addProperty("source", src.source.value)
            addProperty("nci", src.nci)
            // The same nci also goes out as decimal text, so 68719476735 becomes "68719476735".
            addProperty("nciString", src.nci.toString())
            addProperty("mcc", src.mcc)
            addProperty("mnc", src.mnc)
            addProperty("nrArfcn", src.nrArfcn)
            addProperty("pci", src.pci)
            addProperty("tac", src.tac)

            // An empty list writes no key, and Identity turns a missing key back into emptyList(),
            // so an empty list round-trips to an empty list.
            if (src.bands.isNotEmpty()) {
                add("bands", gson.toJsonTree(src.bands, bandsType))
            }

            if (src.additionalPlmnList.isNotEmpty()) {
                add("additionalPlmnList", gson.toJsonTree(src.additionalPlmnList, plmnListType))
            }

            // Both null and "" leave the key out, and on reading either case comes back as null.
            src.operatorNameShort?.let {
                if (it.isNotEmpty()) {
                    addProperty("operatorNameShort", it)
                }
            }

            src.operatorNameLong?.let {
                if (it.isNotEmpty()) {
                    addProperty("operatorNameLong", it)
                }
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NrIdentity? {
        json ?: return null
        return Identity(json as JsonObject)
    }

    class Identity(json: JsonObject) : NrIdentity {

        /**
         * These fields are parsed eagerly, so a wrong-typed value throws while Identity is being
         * built and deserialize itself fails.
         */
        override val source: CellSource =
            json["source"]?.let { CellSource.fromValue(it.asInt) } ?: CellSource.Unknown

        override val mcc: Int =
            json["mcc"]?.asInt ?: Int.MAX_VALUE

        override val mnc: Int =
            json["mnc"]?.asInt ?: Int.MAX_VALUE

        override val nci: Long =
            json["nci"]?.asLong ?: Long.MAX_VALUE

        override val nrArfcn: Int =
            json["nrArfcn"]?.asInt ?: Int.MAX_VALUE

        override val pci: Int =
            json["pci"]?.asInt ?: Int.MAX_VALUE

        override val tac: Int =
            json["tac"]?.asInt ?: Int.MAX_VALUE

        override val bands: List<Int> =
            if (json.has("bands")) {
                gson.fromJson(json.getAsJsonArray("bands"), bandsType)
            } else {
                emptyList()
            }

        private val validBandsLazy: Lazy<List<NrBand>> = lazy {
            bands
                .map { NrBand.fromValue(it) }
                .filter { it != NrBand.BAND_UNKNOWN }
        }

        /**
         * Unlike bands, this list is parsed on first read, so a malformed value surfaces then
         * rather than in deserialize.
         */
        override val additionalPlmnList: List<String> by lazy {
            if (json.has("additionalPlmnList")) {
                gson.fromJson(json.getAsJsonArray("additionalPlmnList"), plmnListType)
            } else {
                emptyList()
            }
        }

        override val operatorNameShort: String? =
            json["operatorNameShort"]?.asString

        override val operatorNameLong: String? =
            json["operatorNameLong"]?.asString
    }
}
