/*
 * Converts the Wi-Fi scan settings held in a Player to and from a flat JSON object of four fields.
 * Reading fills any absent field from Player.Default, while writing always emits all four, so
 * serialized output reads back with the same values.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Player
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ScanWifiSettingsSerializer: ItemSerializer<Player> {

    companion object {

    }

    /**
     * Each field is read from its own key. For example, {"maxWifi": 5, "minWifiRssi": -80} gives
     * those two values and takes banTime and forceScanBanTime from Player.Default.
     */
    class DeserializedScanWifiSettings(json: JsonObject): Player {
        override val maxWifi: Int = json["maxWifi"]?.asInt ?: Player.Default.maxWifi
        override val banTime: Long = json["banTime"]?.asLong ?: Player.Default.banTime
        override val forceScanBanTime: Long = json["forceScanBanTime"]?.asLong ?: Player.Default.forceScanBanTime
        override val minWifiRssi: Int = json["minWifiRssi"]?.asInt ?: Player.Default.minWifiRssi
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Player? {
        if (json == null) return null
        // A null element returns null; anything other than a JSON object fails the cast.
        return DeserializedScanWifiSettings(json as JsonObject)
    }

    override fun serialize(src: Player?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()
        jsonObject.addProperty("maxWifi", src.maxWifi)
        jsonObject.addProperty("banTime", src.banTime)
        jsonObject.addProperty("forceScanBanTime", src.forceScanBanTime)
        jsonObject.addProperty("minWifiRssi", src.minWifiRssi)
        return jsonObject
    }

}
