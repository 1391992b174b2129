/*
 * Converts YoutubeKpiSettings to and from a three-key JsonObject holding a list of video ids and
 * two boolean flags. deserialize wraps the object in JsonYoutubeKpiSettings, which reads each key
 * once at construction and answers the interface getters from those fields. serialize writes the
 * getter results back under the same keys. The companion's Gson instance and List<String> type
 * token are used in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeKpiSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class YoutubeKpiSettingsSerializer : ItemSerializer<YoutubeKpiSettings> {

    class JsonYoutubeKpiSettings(jsonObject: JsonObject) : YoutubeKpiSettings {

        /**
         * getAsJsonArray returns the member cast to JsonArray, so a missing key gives null and a
         * non-array value throws ClassCastException. The lambda runs with the array as this and
         * converts it through stringListType, with emptyList() passed as the fallback.
         */
        private val videoIdList: List<String> = jsonObject
            .getAsJsonArray(KEY_VIDEO_ID_LIST)
            .fromProperty(emptyList()) { gson.fromJson<List<String>>(this, stringListType) }


        private val throughputIncludeDownloadRawInfo: Boolean =
            jsonObject
                .get(KEY_THROUGHPUT_INCLUDE_UPLOAD_RAW_INFO)
                .fromProperty(YoutubeKpiSettings.Default.isUploadEnabled()) {
                    asBoolean
                }

        private val throughputIncludeUploadRawInfo: Boolean =
            jsonObject
                .get(KEY_THROUGHPUT_INCLUDE_DOWNLOAD_RAW_INFO)
                .fromProperty(YoutubeKpiSettings.Default.isEnabled()) {
                    asBoolean
                }


        /**
         * Returns the ids read from KEY_VIDEO_ID_LIST, and serialize writes this same list back
         * under that key.
         */
        override fun getUrls(): List<String> {
            return videoIdList
        }

        override fun isEnabled(): Boolean {
            return throughputIncludeUploadRawInfo
        }

        override fun isUploadEnabled(): Boolean {
            return throughputIncludeDownloadRawInfo
        }
    }

    companion object {
        /**
         * These keys are public, unlike the private key constants in the other converters, so code
         * outside this class can build or read the same JSON.
         */
        const val KEY_VIDEO_ID_LIST = "videoIdList"
        const val KEY_THROUGHPUT_INCLUDE_UPLOAD_RAW_INFO = "throughputIncludeDownloadRawInfo"
        const val KEY_THROUGHPUT_INCLUDE_DOWNLOAD_RAW_INFO = "throughputIncludeUploadRawInfo"

        private val gson: Gson = GsonBuilder().create()
        private val stringListType: Type = object : TypeToken<List<String>>() {}.type
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): YoutubeKpiSettings? {
        // Null json gives null. Any non-object element, JsonNull included, fails the cast with
        // ClassCastException.
        return json?.let { JsonYoutubeKpiSettings(it as JsonObject) }
    }

    override fun serialize(
        src: YoutubeKpiSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        // Null src gives null. Each flag is written under the key that JsonYoutubeKpiSettings
        // reads back into the same getter, so a round trip keeps isEnabled and isUploadEnabled
        // unchanged.
        return src?.let {
            JsonObject().apply {
                add(KEY_VIDEO_ID_LIST, gson.toJsonTree(src.getUrls(), stringListType))
                addProperty(KEY_THROUGHPUT_INCLUDE_UPLOAD_RAW_INFO, src.isUploadEnabled())
                addProperty(KEY_THROUGHPUT_INCLUDE_DOWNLOAD_RAW_INFO, src.isEnabled())
            }
        }
    }
}
