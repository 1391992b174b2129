/*
 * Fetches radio metadata from a signed HTTP API. initialize turns the secret into HMAC key bytes,
 * builds an OkHttp client with a disk cache and a signing network interceptor, and creates the
 * Retrofit service on top of it. fetchRadioMetadata blocks on the service's future and reduces the
 * reply to a single radio entry or null. On the way out, each network request passes through
 * SigningInterceptor, which reads the app codename, path and device token and replaces the token
 * header with an Authorization header. That header comes from sign, using the key that initialize
 * stored.
 */
package com.garlano.mytuner.dataprovider.api

import android.content.Context
import android.util.Base64

import com.google.common.util.concurrent.ListenableFuture
import com.squareup.moshi.Moshi

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * State here is set only by initialize; until it runs, fetchRadioMetadata returns null.
 */
object MetadataApi {
    private var metadataService: MetadataService? = null
    /**
     * Read by sign on every outgoing request, so the interceptor depends on initialize having
     * stored it.
     */
    private var hmacKey: ByteArray? = null
    private var httpClient: OkHttpClient? = null

    /**
     * Calling initialize again replaces the key, the client and the service.
     */
    fun initialize(context: Context, secret: String, moshi: Moshi) {
        hmacKey = secret.toByteArray(StandardCharsets.UTF_8)

        val cacheDir = File(context.cacheDir, "http")
        // 10 × 1024 × 1024 = 10,485,760 bytes of on-disk response cache.
        val cacheSize = 10L * 1024 * 1024; // 10 MiB
        val cache = Cache(cacheDir, cacheSize)

        // A network interceptor, unlike an application one, is not invoked when OkHttp answers
        // from the cache, so only requests that really go out are signed.
        httpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(SigningInterceptor())
            .cache(cache)
            .build()

        // Retrofit's builder rejects a base URL whose path does not end in '/'.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerSettings.get(context, ServerSettings.METADATA_URL))
            .client(httpClient)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

        metadataService = retrofit.create(MetadataService::class.java)
    }

    fun fetchRadioMetadata(appCodename: String, radioId: Long, time: Long, deviceToken: String?): APIResponse.RadioMetadata? {
        // When initialize has not run, this returns null instead of throwing.
        if (metadataService == null || httpClient == null) return null
        // Blocks the calling thread for up to 30 seconds while the future completes.
        return try {
            metadataService!!
                .fetchMetadata(appCodename, radioId.toString(), time, deviceToken)
                .get(30, TimeUnit.SECONDS)
                .let {
                    // A missing body or any non-zero errorCode counts as failure; otherwise the
                    // first radio entry is returned, and an empty or missing list also yields
                    // null.
                    if (it == null || it.errorCode != 0)
                        null
                    else
                        it.radiosMetadata?.firstOrNull()
                }
        } catch (e: InterruptedException) {
            null
        } catch (e: ExecutionException) {
            null
        } catch (e: TimeoutException) {
            e.printStackTrace()
            null
        }
    }

    interface MetadataService {
        /**
         * radio_ids receives one id, as radioId.toString().
         */
        @GET("v1/metadata-api/apps/metadata")
        fun fetchMetadata(
            @Query("app_codename") appCodename: String,
            @Query("radio_ids") radioIds: String?,
            @Query("time") time: Long,
            @Header("X-DeviceToken") deviceToken: String?
        ): ListenableFuture<APIResponse.Metadata>;
    }

    class SigningInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // The service always sends app_codename, because its parameter is a non-null String.
            val appCodename = original.url.queryParameter("app_codename") ?: throw RuntimeException("App parameter can't be null!")
            // file is the path plus the query string, such as
            // "/v1/metadata-api/apps/metadata?app_codename=a&radio_ids=5&time=10", so the query
            // parameters are covered by the signature too.
            val requestPath = original.url.toUrl().file
            // Null when the caller passed no token, because Retrofit leaves out a header whose
            // value is null.
            val deviceToken = original.header("X-DeviceToken")
            try {
                val signature = sign(appCodename, deviceToken, requestPath)
                // The token is removed as a header, so it reaches the server only inside the
                // Authorization value.
                val request = original.newBuilder()
                    .removeHeader("X-DeviceToken")
                    .header("User-Agent", "ExampleApp - Android")
                    .header("Authorization", signature)
                    .header("Accept-Encoding", "gzip")
                    .build()
                return chain.proceed(request)
            } catch (e: NoSuchAlgorithmException) {
                // intercept may only throw IOException; Retrofit then fails the future, and
                // fetchRadioMetadata sees an ExecutionException and returns null.
                throw IOException("Could not calculate HMAC for request: $requestPath")
            } catch (e: InvalidKeyException) {
                throw IOException("Could not calculate HMAC for request: $requestPath")
            }
        }

        // Signs "app:token:path" with HMAC-SHA256 and builds the Authorization value from it.
        @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
        fun sign(
            appCodename: String,
            deviceToken: String?,
            requestPath: String
        ): String {
            // A null deviceToken becomes the text "null" in both the message and the header.
            val msg = appCodename + ":" + deviceToken + ":" + requestPath
            val mac = Mac.getInstance("HmacSHA256")
            // The key is the UTF-8 secret bytes set by initialize.
            mac.init(SecretKeySpec(hmacKey, mac.algorithm))
            val signature = mac.doFinal(msg.toByteArray(StandardCharsets.UTF_8))
            // Gives "HMAC app:token:sig", where the 32-byte SHA-256 MAC becomes 43 URL-safe Base64
            // characters with no padding or line breaks.
            return "HMAC $appCodename:$deviceToken:" + String(
                Base64.encode(
                    signature,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                ), StandardCharsets.UTF_8
            )
        }
    }
}
