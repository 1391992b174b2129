/*
 * Converts VideoInfo to a flat JSON object holding mediaUri, width, height and
 * pixelWidthHeightRatio, and reads it back into a JsonVideoInfo whose fields are fixed at
 * construction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.VideoInfo
import com.zalrobex.weplansdk.VideoInfo.Default
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class VideoInfoSerializer : ItemSerializer<VideoInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): VideoInfo? {
        return json?.let {
            // The non-null element is cast to JsonObject, so an array or a primitive throws
            // ClassCastException.
            JsonVideoInfo(json as JsonObject)
        }
    }

    override fun serialize(src: VideoInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("mediaUri", it.mediaUri)
                addProperty("width", it.width)
                addProperty("height", it.height)
                addProperty("pixelWidthHeightRatio", it.pixelWidthHeightRatio)
            }
        }
    }

    /**
     * Each absent key takes the matching value from VideoInfo.Default, so {"width":1280} keeps the
     * default URI, height and ratio.
     */
    class JsonVideoInfo(jsonObject: JsonObject): VideoInfo {
        override val mediaUri: String = jsonObject["mediaUri"]?.asString ?: Default.mediaUri
        override val width: Int = jsonObject["width"]?.asInt ?: Default.width
        override val height: Int = jsonObject["height"]?.asInt ?: Default.height
        override val pixelWidthHeightRatio: Float =
            jsonObject["pixelWidthHeightRatio"]?.asFloat ?: Default.pixelWidthHeightRatio

    }

    companion object {}
}
