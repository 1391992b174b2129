/*
 * Converts signal-strength range settings to and from JSON, with one integer array per radio kind:
 * NR, LTE, WCDMA RSCP, WCDMA RSSI, GSM, CDMA and Wi-Fi. Each group of ranges is written as a flat
 * list of boundaries by collectDbmValues and rebuilt when read by passing that list to
 * DbmRanges.fromList. JsonCellDataSettings parses all seven keys when it is constructed and uses
 * DbmRanges() for any key that is missing. A single plain Gson, created on first use in the
 * companion, handles every list.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.cell.data.settings.DbmRanges
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.RangeDefaults
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CellDataSettingsSerializer : ItemSerializer<RangeDefaults> {

    /**
     * The values are computed once in the constructor, so later changes to the source JsonObject
     * are not seen.
     */
    class JsonCellDataSettings(jsonObject: JsonObject) : RangeDefaults {

        /**
         * For example, [-140, -110, -90, -44] is read as a List<Int> and given to
         * DbmRanges.fromList, the reverse of collectDbmValues.
         */
        override val nrDbmRanges: DbmRanges = jsonObject[NrDbmRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        /**
         * LTE and every field below follow the same steps as NR, each under its own key.
         */
        override val lteDbmRanges: DbmRanges = jsonObject[LteDbmRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        /**
         * WCDMA has two separate keys, one for RSCP ranges and one for RSSI ranges.
         */
        override val wcdmaRscpRanges: DbmRanges = jsonObject[WcdmaRscpRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        override val wcdmaRssiRanges: DbmRanges = jsonObject[WcdmaRssiRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        override val gsmDbmRanges: DbmRanges = jsonObject[GsmDbmRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        override val cdmaDbmRanges: DbmRanges = jsonObject[CdmaDbmRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()

        /**
         * Wi-Fi RSSI ranges share the DbmRanges type and list format with the cellular fields.
         */
        override val wifiRssiRanges: DbmRanges = jsonObject[WifiRssiRangeField]
            ?.asJsonArray
            ?.let {
                DbmRanges.fromList(
                    getGson().fromJson<List<Int>>(
                        it,
                        IntegerListType
                    )
                )
            }
            ?: DbmRanges()
    }

    /**
     * A non-null element is cast to JsonObject, so it must be an object.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RangeDefaults? {
        return json?.let {
            JsonCellDataSettings(it as JsonObject)
        }
    }

    /**
     * This never returns null, unlike deserialize, so a null input gives an empty object.
     */
    override fun serialize(
        src: RangeDefaults?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonObject().apply {
            // return@apply leaves only the apply block, so the empty JsonObject is still returned.
            if (src == null) return@apply

            // Each field is flattened by collectDbmValues and written as a JSON array of integers,
            // in the shape JsonCellDataSettings reads.
            add(
                NrDbmRangeField,
                getGson().toJsonTree(collectDbmValues(src.nrDbmRanges), IntegerListType)
            )

            add(
                LteDbmRangeField,
                getGson().toJsonTree(collectDbmValues(src.lteDbmRanges), IntegerListType)
            )
            add(
                WcdmaRscpRangeField,
                getGson().toJsonTree(collectDbmValues(src.wcdmaRscpRanges), IntegerListType)
            )
            add(
                WcdmaRssiRangeField,
                getGson().toJsonTree(collectDbmValues(src.wcdmaRssiRanges), IntegerListType)
            )
            add(
                GsmDbmRangeField,
                getGson().toJsonTree(collectDbmValues(src.gsmDbmRanges), IntegerListType)
            )
            add(
                CdmaDbmRangeField,
                getGson().toJsonTree(collectDbmValues(src.cdmaDbmRanges), IntegerListType)
            )
            add(
                WifiRssiRangeField,
                getGson().toJsonTree(collectDbmValues(src.wifiRssiRanges), IntegerListType)
            )

        }
    }

    // Start of every range, followed by the highest range end
    private fun collectDbmValues(list: List<IntRange>): List<Int> {
        // For ranges -140..-110, -110..-90 and -90..-44 the starts are -140, -110 and -90, which
        // is three values before the end is added.
        val values = list.map { it.start }.toMutableList()

        // Adding the largest end, -44, gives [-140, -110, -90, -44]. Only that one end is kept, so
        // the other ends are not stored.
        list
            .maxOfOrNull { it.endInclusive }
            ?.also {
                // For an empty list maxOfOrNull returns null, nothing is added, and an empty array
                // is written.
                values.add(it)
            }

        // Returns a read-only copy rather than the mutable working list.
        return values.toList()
    }

    companion object {
        private const val NrDbmRangeField = "nrDbmRanges"
        private const val LteDbmRangeField = "lteDbmRanges"

        private const val WcdmaRscpRangeField = "wcdmaRscpRanges"
        private const val WcdmaRssiRangeField = "wcdmaRssiRanges"

        private const val GsmDbmRangeField = "gsmDbmRanges"
        private const val CdmaDbmRangeField = "cdmaDbmRanges"

        private const val WifiRssiRangeField = "wifiRssiRanges"

        /**
         * TypeToken keeps the element type of List<Int>, which Gson needs because generic types
         * are erased at runtime.
         */
        private val IntegerListType = object : TypeToken<List<Int>>() {}.type
        /**
         * GsonBuilder is used with no custom adapters, since only integer lists pass through this
         * instance.
         */
        private val gsonLazy = lazy { GsonBuilder().create() }
        private fun getGson() = gsonLazy.value
    }

}
