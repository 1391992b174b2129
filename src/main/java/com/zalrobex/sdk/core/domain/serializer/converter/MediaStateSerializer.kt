/*
 * Converts MediaState values to and from Gson JSON trees, keyed by an integer "class" field that
 * holds the MediaPlayType value. Play states carry one media item under "element", PlayMixed
 * states carry a list under "elementList", and NoPlay and Unknown states write only "class". Both
 * directions route item data through a private Gson instance that uses the nested
 * MediaConfigSerializer, so item field names are defined in one place.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.media.MediaState
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MediaCategory
import com.zalrobex.weplansdk.MediaExtra
import com.zalrobex.weplansdk.MediaItem
import com.zalrobex.weplansdk.MediaKind
import com.zalrobex.weplansdk.MediaPlayType
import com.zalrobex.weplansdk.MediaType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class MediaStateSerializer : ItemSerializer<MediaState> {

    companion object {
        /**
         * Registering a type hierarchy adapter makes every MediaItem implementation, including
         * ParsedMediaConfig, go through MediaConfigSerializer instead of reflection.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(
                MediaItem::class.java,
                MediaConfigSerializer()
            ).create()
        /**
         * The TypeToken keeps the generic List<MediaItem> type, so Gson applies the item adapter
         * to each list element.
         */
        private val listType: Type = object : TypeToken<List<MediaItem>>() {}.type

    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MediaState? {
        val jsonObject = json as JsonObject? ?: return null
        // A missing "class" field selects Unknown, so an object such as {"element": {...}} with no
        // class decodes to UnknownMediaState.instance.
        return when (jsonObject.get("class")?.asInt?.let { MediaPlayType.fromInt(it) } ?: MediaPlayType.Unknown) {
            MediaPlayType.NoPlay -> MediaState.NoPlayMediaState.instance
            // The registered adapter makes the decoded item a ParsedMediaConfig; a null result
            // from Gson falls back to MediaItem.Default.
            MediaPlayType.Play -> MediaState.PlayMediaState(
                jsonObject.get("element").asJsonObject?.let { gson.fromJson(it, MediaItem::class.java) } ?: MediaItem.Default
            )
            // Each array entry becomes a ParsedMediaConfig; a null result from Gson gives an empty
            // list.
            MediaPlayType.PlayMixed -> MediaState.PlayMixedMediaState(
                jsonObject.get("elementList").asJsonArray?.let { gson.fromJson(it, listType) } ?: emptyList()
            )
            MediaPlayType.Unknown -> MediaState.UnknownMediaState.instance
        }
    }

    override fun serialize(
        src: MediaState?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) {
            return null
        }

        val jsonObject = JsonObject()
        // "class" is written for every state, which is the field deserialize uses to pick the
        // branch.
        jsonObject.addProperty("class", src.state.value)
        // The casts rely on the state value matching the subclass, for example Play on a
        // PlayMediaState; any other pairing throws ClassCastException.
        when(src.state) {
            MediaPlayType.NoPlay -> {} // Do not add more fields, only "class" property
            MediaPlayType.Play -> {
                jsonObject.add("element", gson.toJsonTree((src as MediaState.PlayMediaState).item, MediaItem::class.java))
            }
            MediaPlayType.PlayMixed -> {
                jsonObject.add("elementList", gson.toJsonTree((src as MediaState.PlayMixedMediaState).items, listType))
            }
            MediaPlayType.Unknown -> {} // Do not add more fields, only "class" property
        }
        return jsonObject
    }

    class MediaConfigSerializer : ItemSerializer<MediaItem> {

        companion object {}

        /**
         * Each field is read once at construction, and any absent key takes MediaItem.Default's
         * value. The code is not stored and always comes from MediaItem.Default.
         */
        class ParsedMediaConfig(json: JsonObject) : MediaItem {
            override fun code(): Int = MediaItem.Default.code()

            override fun extra(): MediaExtra = extra
            private val extra: MediaExtra = json.get("extra")?.asInt?.let { MediaExtra.fromInt(it) } ?: MediaItem.Default.extra()

            override fun type(): MediaType = type
            private val type: MediaType = json.get("type")?.asInt?.let { MediaType.fromInt(it) } ?: MediaItem.Default.type()

            override fun kind(): MediaKind = kind
            private val kind: MediaKind = json.get("kind")?.asInt?.let { MediaKind.fromInt(it) } ?: MediaItem.Default.kind()

            override fun category(): MediaCategory = category
            private val category: MediaCategory = json.get("category")?.asInt?.let { MediaCategory.fromInt(it) } ?: MediaItem.Default.category()

            override fun getVolume(): Int = volume
            /**
             * Volume is kept under the key "high", matching the key that serialize writes.
             */
            private val volume: Int = json.get("high")?.asInt ?: MediaItem.Default.getVolume()

            override fun span(): Long = span
            private val span = json.get("span")?.asLong ?: MediaItem.Default.span()
        }

        override fun serialize(
            src: MediaItem?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            if (src == null) {
                return null
            }

            val jsonObject = JsonObject()
            // Six fields are written but code() is not, so a round trip always restores
            // MediaItem.Default's code.
            jsonObject.addProperty("type", src.type().value)
            jsonObject.addProperty("kind", src.kind().value)
            jsonObject.addProperty("category", src.category().value)
            jsonObject.addProperty("extra", src.extra().value)
            jsonObject.addProperty("high", src.getVolume())
            jsonObject.addProperty("span", src.span())
            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): MediaItem? {
            if (json == null) {
                return null
            }

            // The element is cast to JsonObject, so input that is not an object throws instead of
            // returning null.
            return ParsedMediaConfig(json as JsonObject)
        }

    }

}
