/*
 * Fills in defaults for the optional text and listener arguments of ResultSource.errorDescription,
 * then forwards the call to the given source.
 */
package com.garlano.mytunerlib;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class CallDefaults {
    public static Object callWithDefaults(
            ResultSource resultSource,
            Context context,
            int code,
            List list,
            String text,
            ProgressListener listener,
            Continuation continuation,
            int defaultsMask,
            Object superCall
    ) {
        // Bit 8 marks text as omitted and bit 16 marks listener as omitted; a mask of 24 nulls
        // both, while 0 passes both through unchanged.
        if ((defaultsMask & 8) != 0) {
            text = null;
        }
        if ((defaultsMask & 16) != 0) {
            listener = null;
        }
        // A non-null superCall is rejected before forwarding, so the source is not called in that
        // case.
        if (superCall != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: errorDescription"
            );
        }
        return resultSource.errorDescription(context, code, list, text, listener, continuation);
    }
}
