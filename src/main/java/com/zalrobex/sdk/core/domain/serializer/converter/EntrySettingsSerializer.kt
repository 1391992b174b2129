/*
 * Converts EntrySettings to and from Gson JSON trees, with nested serializers for its cells and
 * geofences. Serializing writes an object with cellList, geofenceBanTime and geofenceList keys,
 * and converts both lists through one shared Gson instance on which the two nested serializers are
 * registered. Deserializing wraps the JsonObject in DeserializedEntrySettings, which reads every
 * key once at construction and uses EntrySettings.Default values for missing keys. Both directions
 * use the same key strings, so a key renamed on one side only breaks round trips.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.EntryCell
import com.zalrobex.weplansdk.EntryGeofence
import com.zalrobex.weplansdk.EntrySettings
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class EntrySettingsSerializer : ItemSerializer<EntrySettings> {

    /**
     * A null element gives null, but an element that is not an object, such as an array, fails the
     * cast with ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EntrySettings? {
        return (json as JsonObject?)?.toEntrySettings()
    }

    override fun serialize(src: EntrySettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.toJsonElement()
    }

    companion object {
        /**
         * Type hierarchy adapters also match implementations of EntryCell and EntryGeofence, so
         * the Deserialized classes below and any other implementation go through the nested
         * serializers.
         */
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(EntryCell::class.java, EntryCellSerializer())
            .registerTypeHierarchyAdapter(EntryGeofence::class.java, EntryGeofenceSerializer())
            .create()
        /**
         * TypeToken keeps the generic element type that erasure would drop, so Gson hands each
         * list element to the registered adapter.
         */
        private val cellListType = object : TypeToken<List<EntryCell>>() {}.type
        private val geofenceListType = object : TypeToken<List<EntryGeofence>>() {}.type

        private const val CELL_LIST = "cellList"
        private const val GEOFENCE_LIST = "geofenceList"
        private const val GEOFENCE_TIME = "geofenceBanTime"
    }

    /**
     * Keys are added in the order cellList, geofenceBanTime, geofenceList, and that is the order
     * they appear in the output.
     */
    private fun EntrySettings.toJsonElement(): JsonElement? {
        val rootObject = JsonObject()
        rootObject.add(CELL_LIST,
            gson.toJsonTree(this.cells, cellListType) )
        rootObject.addProperty(GEOFENCE_TIME,
            this.geofenceBanTime)
        rootObject.add(GEOFENCE_LIST,
            gson.toJsonTree(this.geofences, geofenceListType) )
        return rootObject
    }

    private fun JsonObject.toEntrySettings() = DeserializedEntrySettings(this)

    class DeserializedEntrySettings(jsonObject: JsonObject): EntrySettings {

        override val cells: List<EntryCell>

        override val geofenceBanTime: Int

        override val geofences: List<EntryGeofence>

        // Each field falls back on its own, so {"geofenceBanTime": 30} yields the default cells
        // and geofences with a ban time of 30.
        init {
            // get returns null for a missing key, which stops the safe-call chain and selects the
            // default list.
            cells = jsonObject.get(CELL_LIST)?.asJsonArray?.run {
                gson.fromJson<List<EntryCell>>(this, cellListType)
            } ?: EntrySettings.Default.cells

            geofenceBanTime = jsonObject.get(GEOFENCE_TIME)?.run {
                asInt
            } ?: EntrySettings.Default.geofenceBanTime

            geofences = jsonObject.get(GEOFENCE_LIST)?.asJsonArray?.run {
                gson.fromJson<List<EntryGeofence>>(this, geofenceListType)
            } ?: EntrySettings.Default.geofences
        }
    }

    class EntryCellSerializer: ItemSerializer<EntryCell> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EntryCell? {
            // The JSON is read into properties at construction, so later changes to the source
            // object are not seen.
            return (json as JsonObject?)?.toEntryCell()

        }

        override fun serialize(src: EntryCell?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.toJsonElement()
        }

        private fun JsonObject.toEntryCell() = DeserializedEntryCell(this)

        class DeserializedEntryCell(jsonObject: JsonObject): EntryCell {
            // A missing "id" key falls back to EntryCell.Default.id; the value is read as a Long
            // to match what toJsonElement writes.
            override val id: Long = jsonObject.get("id")?.asLong ?: EntryCell.Default.id
        }

        private fun EntryCell.toJsonElement(): JsonElement? {
            val rootObject = JsonObject()
            rootObject.addProperty("id", this.id)
            return rootObject
        }

        companion object {}
    }

    class EntryGeofenceSerializer: ItemSerializer<EntryGeofence> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EntryGeofence? {
            return (json as JsonObject?)?.toEntryGeofence()
        }

        override fun serialize(src: EntryGeofence?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.toJsonElement()
        }

        private fun JsonObject.toEntryGeofence() = DeserializedEntryGeofence(this)

        class DeserializedEntryGeofence(jsonObject: JsonObject): EntryGeofence {
            // The keys "lat", "long" and "radius" must match the ones written in toJsonElement
            // below, or values fall back to EntryGeofence.Default.
            override val latitude = jsonObject.get("lat")?.asDouble ?: EntryGeofence.Default.latitude
            override val longitude = jsonObject.get("long")?.asDouble ?: EntryGeofence.Default.longitude
            override val radius = jsonObject.get("radius")?.asInt ?: EntryGeofence.Default.radius
        }

        private fun EntryGeofence.toJsonElement(): JsonElement? {
            val rootObject = JsonObject()
            rootObject.addProperty("lat", this.latitude)
            rootObject.addProperty("long", this.longitude)
            // Radius is written as the Int property, so it round-trips through asInt in
            // DeserializedEntryGeofence.
            rootObject.addProperty("radius", this.radius)
            return rootObject
        }

        companion object {}
    }
}
