/*
 * Converts a record made of a cell and an optional user location to and from JSON. The cell part
 * is handed to CellSerializer, and the location sits next to it under a "userLocation" key. Both
 * directions share two companion-level helpers that are built lazily, so the CellSerializer and
 * the location-aware Gson are created once, on first use, and reused by every instance.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.UserCellData
import com.zalrobex.weplansdk.createUserCellData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CellDataSerializer : ItemSerializer<UserCellData> {

    companion object {
        private const val cellId = "cellId"
        private const val userLocation = "userLocation"

        private val cellSerializerLazy = lazy { CellSerializer() }
        private fun getCellSerializer() = cellSerializerLazy.value

        private val gsonLazy = lazy { GsonFactory.create(listOf(LocationReadable::class.java)) }
        private fun getGson() = gsonLazy.value
    }

    /**
     * Returns null when the input is null or when CellSerializer yields no cell. If the cell is
     * read but there is no "userLocation" object, the record is still built, with a null location.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): UserCellData? {
        (json as JsonObject?)?.let { jsonObject ->
            getCellSerializer().deserialize(jsonObject, typeOfT, context)?.let { cell ->
                val locationReadable = jsonObject.get(userLocation)
                    ?.asJsonObject
                    ?.let {
                        // Uses the dedicated Gson rather than the passed context, so the location
                        // is parsed with the type setup that GsonFactory gave for
                        // LocationReadable.
                        getGson().fromJson(it, LocationReadable::class.java)
                    }
                return createUserCellData(cell, locationReadable)
            }
        }

        return null
    }

    override fun serialize(
        src: UserCellData?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null


        (getCellSerializer().serialize(src.cell, typeOfSrc, context) as JsonObject)
            .apply {
                // This return is non-local and leaves serialize with the bare cell JSON. A record
                // without a location therefore gets neither a cellId nor a userLocation key.
                val locationReadable = src.location ?: return this
                addProperty(cellId, src.cellId)

                add(userLocation, getGson().toJsonTree(locationReadable, LocationReadable::class.java))
            }
            .also {
                // Reached only when a location exists, and by then the apply block has added both
                // extra keys.
                return it
            }
    }
}
