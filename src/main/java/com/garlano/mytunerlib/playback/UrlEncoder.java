package com.garlano.mytunerlib.playback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class UrlEncoder {
    public static final String encode(String value) {
        try {
            // Spaces become '+', not "%20"; for example, "a b" encodes to "a+b".
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception propagates unwrapped.
        throw (T) thrown;
    }
}
