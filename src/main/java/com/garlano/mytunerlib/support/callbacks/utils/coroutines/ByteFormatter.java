/*
 * Formats each byte in turn with a pattern taken from ValueCipher.decode and joins the results in
 * array order; an empty array gives an empty string.
 */
package com.garlano.mytunerlib.support.callbacks.utils.coroutines;

import com.garlano.mytunerlib.text.cipher.ValueCipher;

import java.util.Arrays;

public abstract class ByteFormatter {
    public static final String formatBytes(byte[] bytes) {
        int i = 0;
        int length = bytes.length;
        String s = "";

        while(i < length) {
            String format = ValueCipher.decode("cast_ended");
            Object[] args = new Object[]{bytes[i]};
            String formatted = String.format(format, Arrays.copyOf(args, args.length));
            s = s + formatted;
            ++i;
        }

        return s;
    }
}
