/*
 * Builds an OkHttp client with a logging interceptor fed by the client's user agent provider, the
 * endpoint's timeouts and a fallback proxy selector. The client then adjusts the builder before it
 * is built.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.network.http.interceptors.LoggingInterceptor
import com.garlano.mytunerlib.support.callbacks.utils.FallbackProxySelector
import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class OkHttpClientFactory(val source: RadioApiClient) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // Timeouts are read as milliseconds, so a readTimeout of 15000 means 15 seconds; the
        // system default ProxySelector is wrapped.
        val builder = OkHttpClient()
            .newBuilder()
            .addInterceptor(
                LoggingInterceptor(
                    source.userAgentProvider()
                )
            )
            .readTimeout(source.endpoint.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(source.endpoint.writeTimeout, TimeUnit.MILLISECONDS)
            .connectTimeout(source.endpoint.connectTimeout, TimeUnit.MILLISECONDS)
            .proxySelector(
                FallbackProxySelector(ProxySelector.getDefault())
            )
        // configureBuilder receives the builder with all the settings above already applied.
        return source.configureBuilder(builder)
            .build()
    }
}
