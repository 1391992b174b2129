/*
 * Converts StorageStatus to a flat JSON object holding total, free and available, and reads it
 * back through JsonStorageStatus. JsonStorageStatus copies each value at construction and uses the
 * StorageStatus.instance value for any missing key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.StorageStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class StorageStatusSerializer: ItemSerializer<StorageStatus> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): StorageStatus? {
        return json?.let {
            // A non-object element throws ClassCastException, while a null element gives null.
            val jsonObject = json as JsonObject
            JsonStorageStatus(jsonObject)
        }
    }

    override fun serialize(src: StorageStatus?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val serializedObject = JsonObject()

            serializedObject.addProperty("total", src.total)
            serializedObject.addProperty("free", src.free)
            serializedObject.addProperty("available", src.available)

            serializedObject
        }

    }

    class JsonStorageStatus(jsonObject: JsonObject): StorageStatus {

        /**
         * Only an absent key falls back. A key holding JSON null or non-numeric text makes asLong
         * throw.
         */
        override val total: Long = jsonObject.get("total")?.asLong ?:
                StorageStatus.instance.total

        override val free: Long = jsonObject.get("free")?.asLong ?:
                StorageStatus.instance.free

        override val available: Long = jsonObject.get("available")?.asLong ?:
                StorageStatus.instance.available
    }
}
