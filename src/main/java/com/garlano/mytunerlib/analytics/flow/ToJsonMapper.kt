/*
 * Builds a two-property JsonObject from a KeyValuePair, storing the key and the value under
 * property names returned by ValueCipher.decode.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.location.KeyValuePair
import com.garlano.mytunerlib.text.cipher.ValueCipher
import com.google.gson.JsonObject

internal object ToJsonMapper : (KeyValuePair) -> JsonObject {
    override fun invoke(pair: KeyValuePair): JsonObject {
        // A new object is created on each call, so results are never shared between pairs.
        val json = JsonObject()
        json.addProperty(ValueCipher.decode("artist"), pair.key)
        json.addProperty(ValueCipher.decode("artists"), pair.value)
        return json
    }
}
