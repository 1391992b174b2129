/*
 * Contract for error-description and default-value lookups; the trailing Continuation lets each
 * one hand back its result as a suspending call.
 */
package com.garlano.mytunerlib;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ResultSource {
    Object errorDescription(Context context, int code, List list, String text, ProgressListener listener, Continuation continuation);

    Object fetchDefault(Context context, Continuation continuation);
}
