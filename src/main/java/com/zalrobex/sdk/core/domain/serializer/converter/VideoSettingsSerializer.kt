/*
 * Converts VideoSettings to and from Gson JSON objects, keyed by the interface's property names.
 * serialize writes the five per-network URI lists, the battery statuses as their int values, and
 * three scalar fields. DeserializedVideoSettings reads the same keys back in its constructor and
 * falls back to VideoSettings.Defaults for each key that is missing. Both directions share one
 * lazily built Gson and the two list type tokens held in the companion object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.VideoSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class VideoSettingsSerializer: ItemSerializer<VideoSettings> {

    /**
     * Every field is read once at construction. Only an absent key falls back to its default. A
     * present value of the wrong JSON kind makes the array cast or the asInt/asBoolean call throw
     * instead.
     */
    class DeserializedVideoSettings(jsonObject: JsonObject): VideoSettings {

        override val mediaUriList2G: List<String> = jsonObject.getAsJsonArray(::mediaUriList2G.name).let { jsonArray ->
            jsonArray?.let { gsonLazy.value.fromJson<List<String>>(it, stringListType.value) }
        } ?: VideoSettings.Defaults.mediaUriList2G

        override val mediaUriList3G: List<String> = jsonObject.getAsJsonArray(::mediaUriList3G.name).let { jsonArray ->
            jsonArray?.let { gsonLazy.value.fromJson<List<String>>(it, stringListType.value) }
        } ?: VideoSettings.Defaults.mediaUriList3G

        override val mediaUriList4G: List<String> = jsonObject.getAsJsonArray(::mediaUriList4G.name).let { jsonArray ->
            jsonArray?.let { gsonLazy.value.fromJson<List<String>>(it, stringListType.value) }
        } ?: VideoSettings.Defaults.mediaUriList4G

        override val mediaUriList5G: List<String> = jsonObject.getAsJsonArray(::mediaUriList5G.name).let { jsonArray ->
            jsonArray?.let { gsonLazy.value.fromJson<List<String>>(it, stringListType.value) }
        } ?: VideoSettings.Defaults.mediaUriList5G

        override val mediaUriListWifi: List<String> = jsonObject.getAsJsonArray(::mediaUriListWifi.name).let { jsonArray ->
            jsonArray?.let { gsonLazy.value.fromJson<List<String>>(it, stringListType.value) }
        } ?: VideoSettings.Defaults.mediaUriListWifi

        /**
         * Statuses are stored as ints, mirroring serialize, which writes each status's value. Here
         * each int goes back through BatteryStatus.from, so [1, 2] yields BatteryStatus.from(1)
         * and BatteryStatus.from(2).
         */
        override val batteryStatusList: List<BatteryStatus> = jsonObject.getAsJsonArray(::batteryStatusList.name).let { jsonArray ->
            jsonArray?.let {
                val serialized = gsonLazy.value.fromJson<List<Int>>(it, intListType.value)
                serialized.map { BatteryStatus.from(it) }
            }
        } ?: VideoSettings.Defaults.batteryStatusList

        override val delayTimeMinutes: Int = jsonObject.get(::delayTimeMinutes.name)?.asInt ?: VideoSettings.Defaults.delayTimeMinutes

        override val finishOnBufferLoad: Boolean = jsonObject.get(::finishOnBufferLoad.name)?.asBoolean ?: VideoSettings.Defaults.finishOnBufferLoad

        override val autoTest: Boolean = jsonObject.get(::autoTest.name)?.asBoolean ?: VideoSettings.Defaults.autoTest
    }

    /**
     * Null input gives null. An element that is not a JSON object fails the cast with
     * ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): VideoSettings? {
        if (json == null) {
            return null
        }
        return DeserializedVideoSettings(json as JsonObject)
    }

    override fun serialize(src: VideoSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }

        // Keys come from property references, so renaming a VideoSettings property changes the
        // written key. The reader in DeserializedVideoSettings derives its keys the same way
        // through ::name, so both sides stay in step.
        return JsonObject().apply {

            add(VideoSettings::mediaUriList2G.name, gsonLazy.value.toJsonTree(src.mediaUriList2G, stringListType.value))
            add(VideoSettings::mediaUriList3G.name, gsonLazy.value.toJsonTree(src.mediaUriList3G, stringListType.value))
            add(VideoSettings::mediaUriList4G.name, gsonLazy.value.toJsonTree(src.mediaUriList4G, stringListType.value))
            add(VideoSettings::mediaUriList5G.name, gsonLazy.value.toJsonTree(src.mediaUriList5G, stringListType.value))
            add(VideoSettings::mediaUriListWifi.name, gsonLazy.value.toJsonTree(src.mediaUriListWifi, stringListType.value))
            add(VideoSettings::batteryStatusList.name, gsonLazy.value.toJsonTree(src.batteryStatusList.map { it.value }, intListType.value))
            addProperty(VideoSettings::delayTimeMinutes.name, src.delayTimeMinutes)
            addProperty(VideoSettings::finishOnBufferLoad.name, src.finishOnBufferLoad)
            addProperty(VideoSettings::autoTest.name, src.autoTest)
        }
    }

    companion object {

        /**
         * The Gson instance is built on the first conversion only. Kotlin's default lazy is
         * synchronized, so concurrent first calls share one instance.
         */
        private val gsonLazy = lazy { GsonFactory.create(emptyList()) }
        /**
         * Anonymous TypeToken subclasses keep the generic element type, so Gson converts list
         * elements as Int or String rather than inferring their types.
         */
        private val intListType = lazy { object : TypeToken<List<Int>>() {}.type }
        private val stringListType = lazy { object : TypeToken<List<String>>() {}.type }
    }
}
