/*
 * Maps link properties to a flat JSON object with the keys interfaceName, linkAddressList,
 * dnsAddressList, domains and mtu, and back. serialize always writes all five keys.
 * Deserialization copies the object's values into a private immutable holder and substitutes the
 * matching LinkPropertiesDefaults getter for any key that is absent. Both address lists go through
 * a plain companion Gson that uses a captured List<String> type.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectivityInfo
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class DataConnectivityLinkPropertiesSerializer : ItemSerializer<ConnectivityInfo.LinkProperties2> {

    /**
     * For example, {"mtu":1500} yields an mtu of 1500, while the interface name, both address
     * lists and domains come from the defaults.
     */
    private class DeserializedLinkProperties(json: JsonObject) : ConnectivityInfo.LinkProperties2 {

        private val interfaceName: String = json["interfaceName"]?.asString
            ?: ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults.getInterfaceName()

        /**
         * A present key is parsed as an array, and its elements are decoded as strings through
         * listType; an absent key falls back to the default list.
         */
        private val linkAddresses: List<String> = json["linkAddressList"]?.asJsonArray?.let {
            gson.fromJson<List<String>>(
                it, listType
            )
        } ?: ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults.getLinkAddressList()

        private val dnsAddresses: List<String> = json["dnsAddressList"]?.asJsonArray?.let {
            gson.fromJson<List<String>>(
                it, listType
            )
        } ?: ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults.getDnsAddressList()

        private val domains: String = json["domains"]?.asString
            ?: ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults.getDomains()

        private val mtu: Int = json["mtu"]?.asInt
            ?: ConnectivityInfo.LinkProperties2.LinkPropertiesDefaults.getMtu()

        override fun getInterfaceName(): String = interfaceName
        override fun getLinkAddressList(): List<String> = linkAddresses
        override fun getDnsAddressList(): List<String> = dnsAddresses
        override fun getDomains(): String = domains
        override fun getMtu(): Int = mtu
    }

    override fun serialize(
        src: ConnectivityInfo.LinkProperties2?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Null input returns null instead of an empty object.
        src ?: return null
        val json = JsonObject()
        json.addProperty("interfaceName", src.getInterfaceName())
        json.add(
            "linkAddressList", gson.toJsonTree(
                src.getLinkAddressList(), listType
            )
        )
        json.add(
            "dnsAddressList", gson.toJsonTree(
                src.getDnsAddressList(), listType
            )
        )
        json.addProperty("domains", src.getDomains())
        json.addProperty("mtu", src.getMtu())
        return json
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConnectivityInfo.LinkProperties2? {
        json ?: return null
        return DeserializedLinkProperties(json as JsonObject)
    }

    companion object {
        /**
         * The TypeToken keeps the String element type that erasure would otherwise drop, so Gson
         * can encode and decode the lists without a class literal.
         */
        private val listType = object : TypeToken<List<String>>() {}.type
        /**
         * A default Gson is enough here because only string lists pass through it, unlike the
         * factory-built instance in the connectivity serializer.
         */
        private val gson = GsonBuilder().create()
    }

}
