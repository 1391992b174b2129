/*
 * Turns a Base64 text payload into a UTF-8 string by decoding it with the client's codec and then
 * decrypting and unzipping it with the bundle's secret key.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.codec.Base64Codec
import com.garlano.mytunerlib.database.CipherUtils
import com.garlano.mytunerlib.text.cipher.keys.KeyBundle
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher

class PayloadDecoder(
    val key: KeyBundle,
    val owner: RadioApiClient,
) : (Any?) -> String {
    /**
     * The payload must be a String; the cipher algorithm is taken from the secret key itself.
     */
    override fun invoke(payload: Any?): String {
        // Decrypt the decoded payload, then gunzip it
        val block = CipherUtils.runCipher(
            mode = Cipher.DECRYPT_MODE,
            key = key.secretKey,
            data = (owner.codec as Base64Codec).decode(payload as String),
            algorithm = key.secretKey.algorithm,
        )
        // use closes the stream; data that is not in gzip format throws a ZipException instead of
        // returning.
        return GZIPInputStream(ByteArrayInputStream(block))
            .use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
