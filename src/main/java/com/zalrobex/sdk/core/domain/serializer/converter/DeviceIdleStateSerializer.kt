/*
 * Converts a device idle state to a JSON object holding the light and deep flags, and back. Both
 * flags are written every time, and any missing flag is restored from DeviceIdleStateDefaults.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.DeviceIdleState
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class DeviceIdleStateSerializer: ItemSerializer<DeviceIdleState>{

    private class DeserializedDeviceIdleState(json: JsonObject): DeviceIdleState {

        /**
         * The flags are read independently, so {"deep":true} keeps deep as true and takes light
         * from the defaults.
         */
        private val light: Boolean = json["light"]?.asBoolean ?: DeviceIdleState.DeviceIdleStateDefaults.isLightIdle()
        private val deep: Boolean = json["deep"]?.asBoolean ?: DeviceIdleState.DeviceIdleStateDefaults.isDeepIdle()

        override fun isDeepIdle(): Boolean = deep
        override fun isLightIdle(): Boolean = light

    }

    override fun serialize(
        src: DeviceIdleState?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        val json = JsonObject()
        // These key names must match the ones read in DeserializedDeviceIdleState; otherwise a
        // round trip silently falls back to the defaults.
        json.addProperty("light", src.isLightIdle())
        json.addProperty("deep", src.isDeepIdle())
        return json
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeviceIdleState? {
        json ?: return null
        return DeserializedDeviceIdleState(json as JsonObject)
    }

}
