/*
 * Converts a sync policy of timing, item and cell limits plus a serialization method code between
 * Gson trees and SyncPolicy instances. Every field of SyncPolicyImpl is lazy, so missing or
 * malformed required values surface on first read rather than in deserialize.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellsLimitDefaults
import com.zalrobex.weplansdk.SerializationMethod
import com.zalrobex.weplansdk.SyncPolicy
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class KpiSyncPolicySerializer : ItemSerializer<SyncPolicy> {

    class SyncPolicyImpl(json: JsonObject) : SyncPolicy {

        override val timeNetwork: Long by lazy {
            // timeNetwork, timeWifi and itemLimit have no fallback, so a missing key throws when
            // that property is first read.
            json["timeNetwork"].asLong
        }

        override val timeWifi: Long by lazy {
            json["timeWifi"].asLong
        }

        override val itemLimit: Int by lazy {
            json["itemLimit"].asInt
        }

        override val collectionLimit: Int by lazy {
            json["collectionLimit"]?.asInt ?: 0
        }

        override val serializationMethod: SerializationMethod by lazy {
            // The method is stored as an int code and turned into an enum by
            // SerializationMethod.from. A missing key gives Unknown, and serialize writes the code
            // back through value.
            json["serializationMethod"]?.asInt?.let { SerializationMethod.from(it) } ?: SerializationMethod.Unknown
        }

        override val neighbouringCellsLimit: Int by lazy {
            json["neighbouringCellsLimit"]?.asInt ?: CellsLimitDefaults.Default.neighbouringCellsLimit
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SyncPolicy? {
        return if (json == null) null else SyncPolicyImpl(json as JsonObject)
    }

    override fun serialize(
        src: SyncPolicy?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val root = JsonObject()
        if (src == null) return null

        root.addProperty("timeNetwork", src.timeNetwork)
        root.addProperty("timeWifi", src.timeWifi)
        root.addProperty("itemLimit", src.itemLimit)
        // Only positive limits are written. A value of 0, or a negative one such as -5, is left
        // out and comes back as 0 on the next deserialize.
        src.collectionLimit.let {
            if (it > 0) {
                root.addProperty("collectionLimit", it)
            }
        }
        root.addProperty("serializationMethod", src.serializationMethod.value)
        root.addProperty("neighbouringCellsLimit", src.neighbouringCellsLimit)
        return root
    }
}
