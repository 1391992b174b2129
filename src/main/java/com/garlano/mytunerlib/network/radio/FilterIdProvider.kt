/*
 * Supplies the filter id by decoding a name through ValueCipher on each call.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.text.cipher.ValueCipher

object FilterIdProvider : () -> String {
    override fun invoke(): String = ValueCipher.decode("filter_id")
}
