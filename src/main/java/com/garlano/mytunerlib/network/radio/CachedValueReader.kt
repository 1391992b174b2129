/*
 * Returns bytes by decoding the client's provided encoded value, with its codec cast to
 * Base64Codec.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.codec.Base64Codec

class CachedValueReader(val source: RadioApiClient) : () -> ByteArray {
    override fun invoke(): ByteArray =
        (source.codec as Base64Codec).decode(source.encodedValueProvider())
}
