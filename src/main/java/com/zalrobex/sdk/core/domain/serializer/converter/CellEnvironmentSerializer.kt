/*
 * Converts a cell environment to and from a JSON object. The environment holds a primary cell, an
 * optional fallback cell, and secondary and neighbour cell lists. Serializing writes only the
 * fields that carry data. Deserializing wraps the object in JsonCellEnvironment, which parses
 * every field once at construction and fills in defaults for absent keys, so an omitted list comes
 * back as an empty list. Both paths share one lazily created Gson and one list type token from the
 * companion.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellEnvironment
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CellEnvironmentSerializer : ItemSerializer<CellEnvironment> {

    /**
     * All properties are parsed in the constructor, so a malformed field throws when the wrapper
     * is built, not on a later read.
     */
    class JsonCellEnvironment(jsonObject: JsonObject) : CellEnvironment {
        /**
         * A missing key gives a null element, Gson returns null for it, and the value falls back
         * to Cell.UnknownCell. The fallback cell below stays null in the same case.
         */
        override val primaryCell: Cell = getGson().fromJson(
            jsonObject.get(PrimaryCellField)?.asJsonObject,
            Cell::class.java
        ) ?: Cell.UnknownCell

        override val primaryFallbackCell: Cell? = getGson().fromJson(
            jsonObject.get(PrimaryFallbackCellField)?.asJsonObject,
            Cell::class.java
        )

        /**
         * An absent key yields an empty list rather than null, which mirrors serialize leaving
         * empty lists out.
         */
        override val secondaryCellList: List<Cell> = jsonObject.get(SecondaryCellsField)
            ?.asJsonArray
            ?.let { getGson().fromJson<List<Cell>>(it, CellListType) }
            ?: listOf()

        override val neighbourCellList: List<Cell> = jsonObject.get(NeighbourCellsField)
            ?.asJsonArray
            ?.let { getGson().fromJson<List<Cell>>(it, CellListType) }
            ?: listOf()
    }

    /**
     * A null element gives null. Any element that is not a JSON object fails the cast with a
     * ClassCastException.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellEnvironment? {
        return json?.let {
            JsonCellEnvironment(it as JsonObject)
        }
    }

    override fun serialize(
        src: CellEnvironment?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().run {
                // The primary cell is always written, even when it is Cell.UnknownCell.
                add(PrimaryCellField, getGson().toJsonTree(it.primaryCell, Cell::class.java))
                it.primaryFallbackCell?.also { primaryFallback ->
                    add(
                        PrimaryFallbackCellField,
                        getGson().toJsonTree(primaryFallback, Cell::class.java)
                    )
                }

                // An empty list is omitted here and restored as an empty list by
                // JsonCellEnvironment. For example, no neighbours produce no "neighbourCells" key,
                // and reading that back gives listOf().
                if (it.secondaryCellList.isNotEmpty()) {
                    add(
                        SecondaryCellsField,
                        getGson().toJsonTree(it.secondaryCellList, CellListType)
                    )
                }
                if (it.neighbourCellList.isNotEmpty()) {
                    add(
                        NeighbourCellsField,
                        getGson().toJsonTree(it.neighbourCellList, CellListType)
                    )
                }
                this
            }
        }
    }

    companion object {
        private const val PrimaryCellField = "primaryCell"
        private const val PrimaryFallbackCellField = "fallbackCell"
        private const val SecondaryCellsField = "secondaryCells"
        private const val NeighbourCellsField = "neighbourCells"

        /**
         * The anonymous TypeToken subclass keeps the generic List<Cell> type, so Gson knows the
         * element type that a plain List class would lose to erasure.
         */
        private val CellListType = object : TypeToken<List<Cell>>() {}.type
        /**
         * Built on first use and then shared by all serializer instances and every
         * JsonCellEnvironment.
         */
        private val gsonLazy = lazy { GsonFactory.create(listOf(Cell::class.java)) }
        private fun getGson() = gsonLazy.value
    }

}
