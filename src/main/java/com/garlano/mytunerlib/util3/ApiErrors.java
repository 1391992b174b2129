/*
 * Returns true only for an ApiException whose status code is in a fixed five-code list; null or
 * any other Throwable gives false.
 */
package com.garlano.mytunerlib.util3;

import com.google.android.gms.common.api.ApiException;

import kotlin.collections.CollectionsKt;

public final class ApiErrors {
    public static boolean isRetryable(Throwable error) {
        if (!(error instanceof ApiException)) return false;

        int code = ((ApiException) error).getStatusCode();
        return CollectionsKt.listOf(new Integer[]{8, 17, 19, 20, 22}).contains(code);
    }
}
