/*
 * Declares Base64 decoding, plus encoding of strings and byte arrays, with the flags passed to the
 * implementation. The nested Base64Defaults helpers let callers leave the flags out. Each helper
 * rejects a non-null marker, swaps in the default flags when the mask asks for them, and then
 * forwards to the matching translator method.
 */
package de.pellatec.truth;

public interface Base64Translator {
    byte[] decodeBase64(String input, int flags);

    String encodeStringToBase64(String input, int flags);

    String encodeToBase64(byte[] bytes, int flags);

    // Bit 2 of the mask means the flags argument was left out; Base64.NO_WRAP (2) is used then.
    public abstract static class Base64Defaults {
        public static String encodeToBase64Default(Base64Translator translator, byte[] bytes, int flags, int defaultsMask, Object marker) {
            // A non-null marker always throws, so callers must pass null here.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: encodeToBase64");
            }

            // Only this bit of the mask is tested: with a mask of 2, a passed flags value such as
            // 0 is thrown away and 2 is used instead.
            if ((defaultsMask & 2) != 0) {
                flags = 2;
            }

            return translator.encodeToBase64(bytes, flags);
        }

        public static byte[] decodeBase64Default(Base64Translator translator, String encoded, int flags, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeBase64");
            }

            // Same rule as the encoder: mask bit 2 replaces the given flags.
            if ((defaultsMask & 2) != 0) {
                flags = 2;
            }

            return translator.decodeBase64(encoded, flags);
        }

        public static String encodeStringToBase64Default(Base64Translator translator, String decoded, int flags, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: encodeToBase64");
            }

            if ((defaultsMask & 2) != 0) {
                flags = 2;
            }

            return translator.encodeStringToBase64(decoded, flags);
        }
    }
}
