/*
 * Converts a SimConnectionStatus to and from a flat Gson JsonObject, storing the subscription type
 * and preferred network as their numeric values and the operator and country fields as strings.
 * Serialization copies every property at once, while deserialization wraps the JSON object in a
 * view that reads each key only when it is first accessed.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PreferredNetwork
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.SubscriptionType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class SimConnectionStatusSerializer : ItemSerializer<SimConnectionStatus> {
    /**
     * A null source yields a null element rather than an empty object.
     */
    override fun serialize(src: SimConnectionStatus?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty("subscriptionType", src.subscriptionType.value)
            addProperty("simOperatorName", src.simOperatorName)
            addProperty("simOperator", src.simOperator)
            addProperty("simCountryIso", src.simCountryIso)
            addProperty("networkOperatorName", src.networkOperatorName)
            addProperty("networkOperator", src.networkOperator)
            addProperty("networkCountryIso", src.networkCountryIso)
            addProperty("networkCountryIso", src.networkCountryIso)
            addProperty("latestNetworkCountryIso", src.latestNetworkCountryIso)
            addProperty("preferredNetwork", src.preferredNetwork.value)
        }
    }

    /**
     * The element must be a JsonObject; any other element type makes the cast throw here.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SimConnectionStatus? {
        return if (json == null) null else JsonSimConnectionStatus(json as JsonObject)
    }

    companion object {}

    /**
     * Each property is parsed on first access and then cached, so a missing or malformed key fails
     * only when that property is read, not at construction.
     */
    class JsonSimConnectionStatus(jsonObject: JsonObject): SimConnectionStatus {
        /**
         * Required keys such as this one have no fallback, so an absent key throws on access.
         */
        override val subscriptionType: SubscriptionType by lazy { SubscriptionType.fromValue(jsonObject["subscriptionType"].asInt) }
        override val simOperatorName: String by lazy { jsonObject["simOperatorName"].asString }
        override val simOperator: String by lazy { jsonObject["simOperator"].asString }
        /**
         * The country ISO keys are optional: an absent key gives an empty string.
         */
        override val simCountryIso: String by lazy { jsonObject["simCountryIso"]?.asString ?: "" }
        override val networkOperatorName: String by lazy { jsonObject["networkOperatorName"].asString }
        override val networkOperator: String by lazy { jsonObject["networkOperator"].asString }
        override val networkCountryIso: String by lazy { jsonObject["networkCountryIso"]?.asString ?: "" }
        override val latestNetworkCountryIso: String by lazy { jsonObject["latestNetworkCountryIso"]?.asString ?: "" }
        /**
         * An absent preferredNetwork key falls back to PreferredNetwork.Unknown, while a present
         * number is mapped through fromValue.
         */
        override val preferredNetwork: PreferredNetwork by lazy {
            jsonObject["preferredNetwork"]?.asInt?.let {
                PreferredNetwork.fromValue(it)
            } ?: PreferredNetwork.Unknown
        }
    }
}
