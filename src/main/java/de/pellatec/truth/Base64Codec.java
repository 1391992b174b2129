/*
 * Implements Base64Translator by handing each call to android.util.Base64, with the flags passed
 * through unchanged. Use the shared INSTANCE; string input is turned into its UTF-8 bytes before
 * it is encoded.
 */
package de.pellatec.truth;

import android.util.Base64;

public final class Base64Codec implements Base64Translator {
    public static final Base64Codec INSTANCE = new Base64Codec();

    @Override
    public byte[] decodeBase64(String input, int flags) {
        return Base64.decode(input, flags);
    }

    @Override
    public String encodeStringToBase64(String input, int flags) {
        return Base64.encodeToString(input.getBytes(kotlin.text.Charsets.UTF_8), flags);
    }

    @Override
    public String encodeToBase64(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }
}
