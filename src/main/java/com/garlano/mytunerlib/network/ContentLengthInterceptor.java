/*
 * OkHttp interceptor that reports each outgoing request body's length to a callback, then passes
 * the request on unchanged.
 */
package com.garlano.mytunerlib.network;

import com.garlano.mytunerlib.network.radio.Providers;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ContentLengthInterceptor implements Interceptor {

    public final Function1 callback;

    public ContentLengthInterceptor(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        kotlin.Lazy lazy = Providers.firstLazy;
        RequestBody body = request.body();
        // Requests without a body skip the callback. contentLength may be -1 when the length is
        // unknown. An exception from it or from the callback stops the request before proceed.
        if (body != null) {
            Long contentLength = body.contentLength();
            callback.invoke(contentLength);
        }
        return chain.proceed(request);
    }
}
