/*
 * Converts WebSettings to and from JSON: the five scalar fields sit in a nested "base" object, and
 * the five per-network WebAnalysisSettings profiles sit at the top level under profile2g through
 * profileWifi. Profiles go through a private Gson that sends every WebAnalysisSettings to
 * WebAnalysisSettingsSerializer, so each profile is written as its two-key object and read back as
 * JsonWebAnalysisSettings. Reading builds JsonWebSettings, which resolves each field once at
 * construction and uses the Default value for any missing key or missing base object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WebAnalysisSettings
import com.zalrobex.weplansdk.WebSettings
import com.zalrobex.weplansdk.WebSettings.Default
import com.zalrobex.weplansdk.WebSettings.Serializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class WebSettingsSerializer: ItemSerializer<WebSettings> {

    companion object {

        /**
         * Captures the generic List<String> type so that Gson keeps the element type of urlList in
         * both directions.
         */
        private val listType: Type = object : TypeToken<List<String>>() {}.type

        /**
         * Created on first use and shared by every serializer instance and by JsonWebSettings. The
         * hierarchy adapter matches any implementation of WebAnalysisSettings, not only the
         * interface itself.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeHierarchyAdapter(WebAnalysisSettings::class.java, WebAnalysisSettingsSerializer())
                .create()
        }
    }

    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?,
    ): WebSettings? {
        return json?.let { JsonWebSettings(it as JsonObject) }
    }

    override fun serialize(
        src: WebSettings?, typeOfSrc: Type?, context: JsonSerializationContext?,
    ): JsonElement {
        return JsonObject().apply {
            src?.also { settings ->
                JsonObject().apply {
                    this.add("urlList", gson.toJsonTree(settings.urlList, listType))
                    this.addProperty("banTimeMinutes", settings.banTimeMinutes)
                    this.addProperty("syncTimingInfo", settings.syncTimingInfo)
                    this.addProperty("saveEntryResourceList", settings.saveEntryResourceList)
                    this.addProperty("saveErrorUrls", settings.saveErrorUrls)
                }.let {
                    this.add("base", it)
                }


                // Passing WebAnalysisSettings as the declared type makes Gson use the registered
                // adapter whatever the runtime class of the profile.
                this.add("profile2g", gson.toJsonTree(settings.profile2g, WebAnalysisSettings::class.java))
                this.add("profile3g", gson.toJsonTree(settings.profile3g, WebAnalysisSettings::class.java))
                this.add("profile4g", gson.toJsonTree(settings.profile4g, WebAnalysisSettings::class.java))
                this.add("profile5g", gson.toJsonTree(settings.profile5g, WebAnalysisSettings::class.java))
                this.add("profileWifi", gson.toJsonTree(settings.profileWifi, WebAnalysisSettings::class.java))
            }
        }
    }

    internal class JsonWebSettings(
        json: JsonObject
    ): WebSettings {

        /**
         * Null when "base" is absent, which sends every scalar field below to its Default. For
         * example, {"base":{"banTimeMinutes":30}} gives banTimeMinutes 30 and Default values for
         * the other four.
         */
        private val baseObject =  json.get("base")?.asJsonObject

        override val urlList: List<String> =
            baseObject?.getAsJsonArray("urlList")?.let { jsonList ->
                gson.fromJson<List<String>>(jsonList, listType)
            } ?: Default.urlList
        override val banTimeMinutes: Int = baseObject?.get("banTimeMinutes")?.asInt ?: Default.banTimeMinutes
        override val syncTimingInfo: Boolean = baseObject?.get("syncTimingInfo")?.asBoolean ?: Default.syncTimingInfo
        override val saveEntryResourceList: Boolean = baseObject?.get("saveEntryResourceList")?.asBoolean ?: Default.saveEntryResourceList
        override val saveErrorUrls: Boolean = baseObject?.get("saveErrorUrls")?.asBoolean ?: Default.saveErrorUrls
        /**
         * A missing profile key falls back to WebAnalysisSettings.Default as a whole, while a
         * profile that is present but partial is filled key by key by JsonWebAnalysisSettings.
         */
        override val profile2g: WebAnalysisSettings =
            json.get("profile2g")?.asJsonObject?.let { jsonObject ->
                gson.fromJson(jsonObject, WebAnalysisSettings::class.java)
            } ?: WebAnalysisSettings.Default
        override val profile3g: WebAnalysisSettings =
            json.get("profile3g")?.asJsonObject?.let { jsonObject ->
                gson.fromJson(jsonObject, WebAnalysisSettings::class.java)
            } ?: WebAnalysisSettings.Default
        override val profile4g: WebAnalysisSettings =
            json.get("profile4g")?.asJsonObject?.let { jsonObject ->
                gson.fromJson(jsonObject, WebAnalysisSettings::class.java)
            } ?: WebAnalysisSettings.Default
        override val profile5g: WebAnalysisSettings =
            json.get("profile5g")?.asJsonObject?.let { jsonObject ->
                gson.fromJson(jsonObject, WebAnalysisSettings::class.java)
            } ?: WebAnalysisSettings.Default
        override val profileWifi: WebAnalysisSettings =
            json.get("profileWifi")?.asJsonObject?.let { jsonObject ->
                gson.fromJson(jsonObject, WebAnalysisSettings::class.java)
            } ?: WebAnalysisSettings.Default

        override fun toJsonString(): String {
            return Serializer.toJsonString(this)
        }
    }
}
