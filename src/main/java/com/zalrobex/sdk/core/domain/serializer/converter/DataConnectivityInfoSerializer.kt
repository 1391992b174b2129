/*
 * Converts ConnectivityInfo to and from a Gson JSON object holding an integer "transport" code
 * plus nested "capabilities" and "linkProperties" objects. The nested objects are handled by a
 * separate Gson instance from GsonFactory, built once on first use and shared by every serializer.
 * Deserializing wraps the object in a private read-only implementation that reads each key once
 * and fills missing keys with defaults, so omitting default link properties when serializing still
 * round-trips.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.TransportType
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class DataConnectivityInfoSerializer:
    ItemSerializer<ConnectivityInfo> {

    /**
     * All three values are read from the JSON when the object is built, and later getters only
     * return them.
     */
    private class DataConnectivityInfo(json: JsonObject): ConnectivityInfo {

        /**
         * A missing or JSON-null "transport" key yields TransportType.Unknown.
         */
        private val transport: TransportType = json["transport"]?.asInt?.run {
            TransportType.TransportTypeResolver.fromCode(this)
        } ?: TransportType.Unknown

        /**
         * serialize always writes this key, but a missing key still falls back to the default
         * capabilities.
         */
        private val capabilities: ConnectivityInfo.Capabilities = if (json.has("capabilities")) {
            gson.fromJson(json["capabilities"], ConnectivityInfo.Capabilities::class.java)
        } else {
            ConnectivityInfo.Capabilities.CapabilitiesDefaults
        }

        private val linkProperties: ConnectivityInfo.LinkProperties2 = if (json.has("linkProperties")) {
            gson.fromJson(json["linkProperties"], ConnectivityInfo.LinkProperties2::class.java)
        } else {
            ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults
        }

        override fun getTransport(): TransportType = transport

        override fun getLinkProperties(): ConnectivityInfo.LinkProperties2 = linkProperties

        override fun getCapabilities(): ConnectivityInfo.Capabilities = capabilities
    }

    override fun serialize(
        src: ConnectivityInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null source gives a null element, not a JSON null.
        if (src == null) return null
        val json = JsonObject()
        json.addProperty("transport", src.getTransport().getCode())

        val capabilities = gson.toJsonTree(
            src.getCapabilities(), ConnectivityInfo.Capabilities::class.java
        )
        json.add("capabilities", capabilities)

        // Link properties are only written when they differ from the defaults
        val linkProperties = src.getLinkProperties()
        if (!linkProperties.isDefault()) {
            json.add(
                "linkProperties", gson.toJsonTree(
                    linkProperties, ConnectivityInfo.LinkProperties2::class.java
                )
            )
        }

        return json
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConnectivityInfo? {
        json ?: return null
        // The element must be a JSON object, since any other kind fails this cast.
        return DataConnectivityInfo(json as JsonObject)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls build one Gson.
         */
        private val gsonLazy: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf(
                    ConnectivityInfo.Capabilities::class.java,
                    ConnectivityInfo.LinkProperties2::class.java
                )
            )
        }

        private val gson by gsonLazy
    }

}
