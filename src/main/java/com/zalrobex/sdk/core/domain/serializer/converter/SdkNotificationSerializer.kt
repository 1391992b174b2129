/*
 * Converts SdkNotificationInfo to and from a JSON object holding an icon resource id, a title and
 * a body. Each field falls back on its own, so {"title": "x"} gives that title with the default
 * icon and body.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SdkNotificationSerializer: ItemSerializer<SdkNotificationInfo> {

    companion object {

    }

    class DeserializedSdkNotificationInfo(json: JsonObject): SdkNotificationInfo {
        /**
         * The fallback icon is the drawable from this module's R class rather than a value from
         * SdkNotificationInfo.Default.
         */
        override val iconResourceId: Int = json["iconResourceId"]?.asInt ?: R.drawable.sdk_notification_white_logo
        override val title: String = json["title"]?.asString ?: SdkNotificationInfo.Default.title
        override val body: String = json["body"]?.asString ?: SdkNotificationInfo.Default.body

    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): SdkNotificationInfo? {
        if (json == null) return null
        // A null element returns null; a non-object element fails the cast.
        return DeserializedSdkNotificationInfo(json as JsonObject)
    }

    override fun serialize(src: SdkNotificationInfo?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()
        // All three fields are always written, under the same keys that the constructor reads.
        jsonObject.addProperty("iconResourceId", src.iconResourceId)
        jsonObject.addProperty("title", src.title)
        jsonObject.addProperty("body", src.body)
        return jsonObject
    }
}
