/*
 * Converts AmazonCredentials to and from a JSON object holding the key, the secret and the expiry
 * as a millis Long. serialize writes all three values. deserialize builds a private
 * BasicAmazonCredentialsJson that reads each value once and substitutes the matching field of
 * DefaultAmazonCredentials.Default for any absent key. Null input gives null both ways.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AmazonCredentials
import com.zalrobex.weplansdk.DefaultAmazonCredentials
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BasicAmazonCredentialsSerializer : ItemSerializer<AmazonCredentials> {

    override fun serialize(src: AmazonCredentials?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty(keyValue, src.key)
            addProperty(secretValue, src.secret)
            // The expiry is written under expiresAt, not expireDate, and deserialize rebuilds it
            // with WeplanDate(millis).
            addProperty(expiresAtValue, src.expireDate.millis)
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AmazonCredentials? {
        if (json == null) return null
        return BasicAmazonCredentialsJson(json as JsonObject)
    }

    private companion object {
        const val expiresAtValue = "expiresAt"
        const val keyValue = "key"
        const val secretValue = "secret"
    }

    private class BasicAmazonCredentialsJson(json: JsonObject): AmazonCredentials {
        override val key: String = json[keyValue]?.asString ?: DefaultAmazonCredentials.Default.key
        override val secret: String = json[secretValue]?.asString ?: DefaultAmazonCredentials.Default.secret
        /**
         * Defaults are applied per field. For example, JSON holding only key yields that key
         * together with the default secret and the default expiry.
         */
        override val expireDate: WeplanDate = json[expiresAtValue]?.asLong?.let { WeplanDate(it) } ?: DefaultAmazonCredentials.Default.expireDate
    }
}
