/*
 * Converts WifiProviderSettings to and from a flat Gson JsonObject. serialize writes every setting
 * under its own key, storing the update date as its millis value and the three string lists as
 * JSON arrays. deserialize wraps the object in JsonWifiProviderSettings, which reads each key once
 * at construction and passes the matching Defaults value to fromProperty. The companion's key
 * constants, shared Gson and list type serve both directions, so renaming a key changes both the
 * written and the read format.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.WifiProviderSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class WifiProviderSettingsSerializer: ItemSerializer<WifiProviderSettings> {

    /**
     * Every value is computed once in an initializer, so the getters only return stored results. A
     * value the reader lambda cannot convert, such as a non-numeric string where asInt is
     * expected, makes the constructor throw.
     */
    class JsonWifiProviderSettings(jsonObject: JsonObject): WifiProviderSettings {

        override val isSsidInfoEnabled: Boolean =
            jsonObject.get(SSID_INFO_ENABLED).fromProperty(WifiProviderSettings.Defaults.isSsidInfoEnabled) { asBoolean }

        /**
         * Kept in JSON as a long; serialize writes databaseUpdateDate.millis under this key, so a
         * date with millis 1000 is written as 1000 and read back as WeplanDate(1000).
         */
        override val databaseUpdateDate: WeplanDate =
            jsonObject.get(DATABASE_UPDATE_MILLIS).fromProperty(WifiProviderSettings.Defaults.databaseUpdateDate) {
                WeplanDate(asLong)
            }

        override val unknownWifiValidDays: Int =
            jsonObject.get(UNKNOWN_WIFI_VALID_DAYS).fromProperty(WifiProviderSettings.Defaults.unknownWifiValidDays) { asInt }

        override val knownWifiValidDays: Int =
            jsonObject.get(KNOWN_WIFI_VALID_DAYS).fromProperty(WifiProviderSettings.Defaults.knownWifiValidDays) { asInt }

        override val isUpdateOnInvalidation: Boolean =
            jsonObject.get(UPDATE_ON_INVALIDATION).fromProperty(WifiProviderSettings.Defaults.isUpdateOnInvalidation) {
                asBoolean
            }

        /**
         * gson.fromJson with stringListType builds a List<String> from the array, and asJsonArray
         * throws IllegalStateException if the key holds a non-array value such as a single string.
         */
        override val wifiOffloadingSsidList: List<String> =
            jsonObject.get(WIFI_OFFLOADING_SSID_LIST).fromProperty(WifiProviderSettings.Defaults.wifiOffloadingSsidList) {
                gson.fromJson<List<String>>(asJsonArray, stringListType)
            }

        override val wifiOffloadingSsidHashList: List<String> =
            jsonObject.get(WIFI_OFFLOADING_SSID_HASH_LIST).fromProperty(WifiProviderSettings.Defaults.wifiOffloadingSsidHashList) {
                gson.fromJson<List<String>>(asJsonArray, stringListType)
            }

        override val wifiNormalizedSsidAllowedHashList: List<String> =
            jsonObject.get(WIFI_NORMALIZED_SSID_ALLOWED_HASH_LIST).fromProperty(WifiProviderSettings.Defaults.wifiNormalizedSsidAllowedHashList) {
                gson.fromJson<List<String>>(asJsonArray, stringListType)
            }

        /**
         * Not read from JSON: it defers to the interface's own implementation, and serialize does
         * not write it.
         */
        override val isDefaultSettings: Boolean
            get() = super.isDefaultSettings
    }

    companion object {
        private const val SSID_INFO_ENABLED = "ssidInfoEnabled"
        private const val DATABASE_UPDATE_MILLIS = "databaseUpdateMillis"
        private const val UNKNOWN_WIFI_VALID_DAYS = "unknownWifiValidDays"
        private const val KNOWN_WIFI_VALID_DAYS = "knownWifiValidDays"
        private const val UPDATE_ON_INVALIDATION = "updateOnInvalidation"
        private const val WIFI_OFFLOADING_SSID_LIST = "wifiOffloadingSsidList"
        private const val WIFI_OFFLOADING_SSID_HASH_LIST = "wifiOffloadingSsidHashList"
        private const val WIFI_NORMALIZED_SSID_ALLOWED_HASH_LIST = "wifiNormalizedSsidAllowedHashList"

        /**
         * A single default-configured Gson, shared by every JsonWifiProviderSettings and every
         * serialize call for the list conversions.
         */
        private val gson: Gson = GsonBuilder().create()
        /**
         * The anonymous TypeToken subclass keeps the List<String> type argument that erasure would
         * drop, so Gson handles each element as a string.
         */
        private val stringListType: Type = object : TypeToken<List<String>>() {}.type
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WifiProviderSettings? {
        // Null input gives null. Any non-object element, JsonNull included, fails the cast with
        // ClassCastException. typeOfT and context are ignored.
        return json?.let { JsonWifiProviderSettings(json as JsonObject) }
    }

    override fun serialize(
        src: WifiProviderSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // Null src gives null rather than JsonNull. Each key here matches the one its property is
        // read from in JsonWifiProviderSettings, and the order of the calls only sets the property
        // order in the output.
        return src?.let {
            JsonObject().apply {
                addProperty(SSID_INFO_ENABLED, src.isSsidInfoEnabled)
                addProperty(DATABASE_UPDATE_MILLIS, src.databaseUpdateDate.millis)
                addProperty(UNKNOWN_WIFI_VALID_DAYS, src.unknownWifiValidDays)
                addProperty(KNOWN_WIFI_VALID_DAYS, src.knownWifiValidDays)
                addProperty(UPDATE_ON_INVALIDATION, src.isUpdateOnInvalidation)
                add(WIFI_OFFLOADING_SSID_LIST, gson.toJsonTree(src.wifiOffloadingSsidList, stringListType))
                add(WIFI_OFFLOADING_SSID_HASH_LIST, gson.toJsonTree(src.wifiOffloadingSsidHashList, stringListType))
                add(WIFI_NORMALIZED_SSID_ALLOWED_HASH_LIST, gson.toJsonTree(src.wifiNormalizedSsidAllowedHashList, stringListType))
            }
        }

    }
}
