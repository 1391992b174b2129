package com.garlano.mytunerlib.data.repository

import com.garlano.mytunerlib.flow.EncryptedJsonDecoder
import com.garlano.mytunerlib.text.cipher.ValueCipher

/**
 * Reads the bundled raw resource fully, decrypts it in memory and decodes the result into a map.
 */
object RawResourceLoader : () -> Map<String, Any?>? {
    /**
     * Runs on every call: the resource is read, decrypted and parsed again each time.
     */
    override fun invoke(): Map<String, Any?>? {
        val ctx = ConfigRegistry.appContext
        // The use block closes the raw stream even if reading throws.
        val encryptedBytes = ctx.resources.openRawResource(EncryptedJsonDecoder.VERSION).use { it.readBytes() }
        return ValueCipher.encodeJsonMap(EncryptedJsonDecoder.decrypt(encryptedBytes))
    }
}
