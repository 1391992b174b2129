/*
 * Converts throughput profile settings between Gson JSON trees and the ThroughputProfiles,
 * BaseThroughput and ThroughputSettings interfaces. The outer serializer writes and reads an
 * object with a "base" entry and one entry per network profile (2G, 3G, 4G, 5G, Wifi). Each entry
 * is handed to a private, lazily built Gson that has the two nested serializers registered as type
 * hierarchy adapters. Deserialized objects read their values once, at construction, and any absent
 * key falls back to the matching Default value, so partial JSON still yields complete settings.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BaseThroughput
import com.zalrobex.weplansdk.ThroughputProfiles
import com.zalrobex.weplansdk.ThroughputSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ProfileThroughputSettingsSerializer: ItemSerializer<ThroughputProfiles> {

    class BaseThroughputSettingsSerializer: ItemSerializer<BaseThroughput> {

        companion object {}

        class DeserializedBaseThroughputSettings(json: JsonObject): BaseThroughput {
            /**
             * A missing "saveBytesHistogram" key takes the value from BaseThroughput.Default.
             */
            private val saveBytesHistogram: Boolean = json["saveBytesHistogram"]?.asBoolean ?: BaseThroughput.Default.isSaveBytesHistogram()

            override fun isSaveBytesHistogram(): Boolean = saveBytesHistogram

        }

        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): BaseThroughput? {
            if (json == null) return null
            // A non-object element, such as an array, makes this cast fail with a
            // ClassCastException instead of returning null.
            return DeserializedBaseThroughputSettings(json as JsonObject)
        }

        override fun serialize(src: BaseThroughput?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            if (src == null) return null

            val jsonObject = JsonObject()
            // This key must match the one read in DeserializedBaseThroughputSettings, so that
            // serializing and then deserializing keeps the value.
            jsonObject.addProperty("saveBytesHistogram", src.isSaveBytesHistogram())
            return jsonObject
        }

    }

    class ThroughputSettingsSerializer: ItemSerializer<ThroughputSettings> {

        companion object {}

        class DeserializedThroughputSettings(json: JsonObject): ThroughputSettings {
            /**
             * Each property falls back on its own. For example, {"maxSnapshots": 5} yields
             * maxSnapshots 5, and every other field comes from ThroughputSettings.Default.
             */
            override val thresholdDownload: Long = json["thresholdDownload"]?.asLong ?: ThroughputSettings.Default.thresholdDownload
            override val thresholdUpload: Long = json["thresholdUpload"]?.asLong ?: ThroughputSettings.Default.thresholdUpload
            override val maxSnapshots: Int = json["maxSnapshots"]?.asInt ?: ThroughputSettings.Default.maxSnapshots
            override val emptySnapshotsSessionEndCount: Int = json["emptySnapshotsSessionEndCount"]?.asInt ?: ThroughputSettings.Default.emptySnapshotsSessionEndCount
            override val minSessionBytesDownload: Long = json["minSessionBytesDownload"]?.asLong ?: ThroughputSettings.Default.minSessionBytesDownload
            override val minSessionBytesUpload: Long = json["minSessionBytesUpload"]?.asLong ?: ThroughputSettings.Default.minSessionBytesUpload
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ThroughputSettings? {
            if (json == null) return null
            return DeserializedThroughputSettings(json as JsonObject)
        }

        override fun serialize(src: ThroughputSettings?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            if (src == null) return null

            val jsonObject = JsonObject()
            jsonObject.addProperty("thresholdDownload", src.thresholdDownload)
            jsonObject.addProperty("thresholdUpload", src.thresholdUpload)
            jsonObject.addProperty("maxSnapshots", src.maxSnapshots)
            jsonObject.addProperty("emptySnapshotsSessionEndCount", src.emptySnapshotsSessionEndCount)
            jsonObject.addProperty("minSessionBytesDownload", src.minSessionBytesDownload)
            jsonObject.addProperty("minSessionBytesUpload", src.minSessionBytesUpload)
            return jsonObject
        }

    }

    class ProfileThroughputSettings(json: JsonObject): ThroughputProfiles {

        /**
         * The nested object is parsed through the companion gson, which routes BaseThroughput to
         * BaseThroughputSettingsSerializer. A "base" value that is present but is not an object
         * makes asJsonObject throw.
         */
        override val baseSettings: BaseThroughput = json["base"]?.asJsonObject?.let {
            gson.fromJson(it, BaseThroughput::class.java)
        }?: BaseThroughput.Default

        /**
         * Each profile is resolved independently, so a missing "profile2G" takes only the 2G
         * default and leaves the other profiles as parsed.
         */
        override val profile2G: ThroughputSettings = parseSettings(json["profile2G"]) ?: ThroughputProfiles.Default.profile2G

        override val profile3G: ThroughputSettings = parseSettings(json["profile3G"]) ?: ThroughputProfiles.Default.profile3G

        override val profile4G: ThroughputSettings = parseSettings(json["profile4G"]) ?: ThroughputProfiles.Default.profile4G

        override val profile5G: ThroughputSettings = parseSettings(json["profile5G"]) ?: ThroughputProfiles.Default.profile5G

        override val profileWifi: ThroughputSettings = parseSettings(json["profileWifi"]) ?: ThroughputProfiles.Default.profileWifi


        /**
         * Returns null for an absent key so that the caller can substitute the per-profile
         * default. Passing ThroughputSettings::class.java makes gson dispatch to
         * ThroughputSettingsSerializer.
         */
        private fun parseSettings(element: JsonElement?): ThroughputSettings? {
            return element?.asJsonObject?.let {
                gson.fromJson(it, ThroughputSettings::class.java)
            }
        }
    }

    companion object {
        /**
         * The instance is built once, on first use, and shared by every ProfileThroughputSettings
         * and serialize call. Hierarchy registration makes the adapters apply to any
         * implementation of the two interfaces, not only to the exact interface type.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeHierarchyAdapter(BaseThroughput::class.java, BaseThroughputSettingsSerializer())
                .registerTypeHierarchyAdapter(ThroughputSettings::class.java, ThroughputSettingsSerializer())
                .create()
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ThroughputProfiles? {
        if (json == null) return null
        // The supplied context is not used here. Nested values go through the companion gson
        // instead.
        return ProfileThroughputSettings(json as JsonObject)
    }

    override fun serialize(src: ThroughputProfiles?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()

        // Passing the interface type explicitly selects the registered hierarchy adapter whatever
        // the concrete class is. The keys written here mirror those read in
        // ProfileThroughputSettings.
        jsonObject.add("base", gson.toJsonTree(src.baseSettings, BaseThroughput::class.java))
        jsonObject.add("profile2G", gson.toJsonTree(src.profile2G, ThroughputSettings::class.java))
        jsonObject.add("profile3G", gson.toJsonTree(src.profile3G, ThroughputSettings::class.java))
        jsonObject.add("profile4G", gson.toJsonTree(src.profile4G, ThroughputSettings::class.java))
        jsonObject.add("profile5G", gson.toJsonTree(src.profile5G, ThroughputSettings::class.java))
        jsonObject.add("profileWifi", gson.toJsonTree(src.profileWifi, ThroughputSettings::class.java))
        return jsonObject
    }
}
