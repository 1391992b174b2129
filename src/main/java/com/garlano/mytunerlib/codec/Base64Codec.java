package com.garlano.mytunerlib.codec;

import android.util.Base64;

import com.garlano.mytunerlib.database.playerstate.helpers.StateCallback;

/**
 * Wraps android.util.Base64 with NO_WRAP, so encoded output never contains line breaks.
 */
public final class Base64Codec implements StateCallback {

    /**
     * Encodes byte array to Base64 string.
     *
     * @param data Byte array to encode
     * @return Base64 encoded string
     */
    public final String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 string to byte array.
     *
     * @param base64String Base64 encoded string
     * @return Decoded byte array
     */
    public final byte[] decode(String base64String) {
        // Malformed input throws IllegalArgumentException.
        return Base64.decode(base64String, Base64.NO_WRAP);
    }
}
