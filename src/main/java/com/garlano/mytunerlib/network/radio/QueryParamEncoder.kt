/*
 * Turns a map entry into key=value, with both sides passed through UrlEncoder; non-String keys or
 * values throw.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.playback.UrlEncoder

object QueryParamEncoder : (Map.Entry<*, *>) -> String {
    fun encodeEntry(entry: Map.Entry<*, *>): String =
        "${UrlEncoder.encode(entry.key as String)}=${UrlEncoder.encode(entry.value as String)}"

    override fun invoke(entry: Map.Entry<*, *>): String =
        encodeEntry(entry)
}
