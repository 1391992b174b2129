package com.garlano.mytunerlib.device;

import android.content.Context;

import kotlin.collections.ArraysKt;

public abstract class XorCodec {

    // XORs the input bytes with the (repeated) package name bytes and joins the result into a string.
    public static final String processXor(final Context context, String contentRepository) {
        final byte[] contentBytes = contentRepository.getBytes(kotlin.text.Charsets.UTF_8);
        final byte[] packageBytes = context.getPackageName().getBytes(kotlin.text.Charsets.UTF_8);

        final byte[] result = new byte[contentBytes.length];
        for (int index = 0; index < contentBytes.length; index++) {
            // The key repeats by index modulo key length: byte 12 of a 10-byte package name uses
            // key byte 2. XORing twice with the same key restores the input bytes.
            result[index] = (byte) (contentBytes[index] ^ packageBytes[index % packageBytes.length]);
        }

        return ArraysKt.joinToString(result, "", "", "", -1, "...", ConfigCallback.INSTANCE);
    }
}
