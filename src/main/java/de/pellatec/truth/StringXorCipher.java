/*
 * XORs Base64 input against a repeating key and returns the result encoded as Base64 again.
 * xorDecrypt decodes the input, XORs each byte with the key byte at the same position modulo the
 * key length, and encodes the output. The output is the same length as the input, and running it
 * twice with the same key gives back the original string.
 */
package de.pellatec.truth;

public abstract class StringXorCipher {
    // The key is the Base64 form of two fixed words.
    public static final String xorWithDerivedKey(String input) {
        Base64Codec codec = Base64Codec.INSTANCE;
        return xorDecrypt(input, Base64Translator.Base64Defaults.encodeStringToBase64Default(codec, "method", 0, 2, null) + Base64Translator.Base64Defaults.encodeStringToBase64Default(codec, "certificate", 0, 2, null));
    }

    public static final String xorDecrypt(String encoded, String key) {
        // Flags 0 with mask 2 make the helper replace the 0 with its default flags.
        byte[] decoded = Base64Translator.Base64Defaults.decodeBase64Default(Base64Codec.INSTANCE, encoded, 0, 2, null);
        byte[] keyBytes = key.getBytes(kotlin.text.Charsets.UTF_8);
        byte[] result = new byte[decoded.length];
        int length = decoded.length;

        for (int index = 0; index < length; index++) {
            // The key repeats: with a 4-byte key, index 4 uses keyBytes[0] again. The key must be
            // non-empty, since the index is taken modulo its length.
            result[index] = (byte) (decoded[index] ^ keyBytes[index % keyBytes.length]);
        }

        return Base64Translator.Base64Defaults.encodeToBase64Default(Base64Codec.INSTANCE, result, 0, 2, null);
    }
}
