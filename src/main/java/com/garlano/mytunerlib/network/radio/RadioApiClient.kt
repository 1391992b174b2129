package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.codec.Base64Codec
import com.garlano.mytunerlib.core.StringCache
import com.garlano.mytunerlib.device.LockedCache
import com.garlano.mytunerlib.location.FailureResult
import com.garlano.mytunerlib.location.FetchRequest
import com.garlano.mytunerlib.location.MediaItem
import com.garlano.mytunerlib.location.SuccessResult
import com.garlano.mytunerlib.keys2.BundleExtraTypeKey
import com.garlano.mytunerlib.keys2.CustomRaterKey
import com.garlano.mytunerlib.keys2.DefaultNotificationChannelKey
import com.garlano.mytunerlib.keys2.DeleteEventReminderKey
import com.garlano.mytunerlib.keys2.DeleteProgramReminderKey
import com.garlano.mytunerlib.location.keys.EncryptionKeys
import com.garlano.mytunerlib.location.keys.lookup.encoder.RequestEncoder
import com.garlano.mytunerlib.network.AlternateType
import com.garlano.mytunerlib.network.BasicType
import com.garlano.mytunerlib.network.CombinedType
import com.garlano.mytunerlib.homescreen.ConnectionInfo
import com.garlano.mytunerlib.network.PrimaryType
import com.garlano.mytunerlib.network.QuickType
import com.garlano.mytunerlib.homescreen.SingletonBase
import com.garlano.mytunerlib.network.ContentLengthInterceptor
import com.garlano.mytunerlib.model.prefs.SettingCitiesInfo
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.coroutineScope
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Shared functionality for radio API adapters.
 */
internal class RadioApiClient(
    private val endpoint: SettingCitiesInfo,
    private val baseConfig: Base64Codec,
    private val baseUrlProvider: () -> String?,
    private val userAgentProvider: () -> String?,
    private val extraHeadersProvider: () -> String,
    private val host: String,
    private val onError: (Throwable) -> Unit,
) {

    /**
     * Defaults to no extra headers and an error handler that does nothing.
     */
    constructor(
        endpoint: SettingCitiesInfo,
        baseConfig: Base64Codec,
        baseUrlProvider: () -> String?,
        userAgentProvider: () -> String?,
        host: String,
    ) : this(endpoint, baseConfig, baseUrlProvider, userAgentProvider, { "" }, host, {})

    private val cache = LockedCache()

    // Base client, created on first use
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Checks if a station type is currently available.
     *
     * @param type The station type to check.
     * @return A success result if available, otherwise a failure result.
     */
    suspend fun checkAvailability(type: SingletonBase): MediaItem {
        // Must cover every SingletonBase type, so a new type only compiles once it is listed here.
        val requestUserAgent = when (type) {
            PrimaryType, AlternateType, CombinedType -> true
            BasicType, QuickType -> false
        }

        val stationInfo = ConnectionInfo(type, requestUserAgent)

        // Taken before the probe, so it records when the check started, not when it ended.
        val requestedAt = System.currentTimeMillis()
        // measureTimeMillis returns only the elapsed time, so the probe result is captured through
        // this var.
        var stillAvailable = false
        val duration = measureTimeMillis {
            stillAvailable = stationInfo.isAvailable(host)
        }
        // Both outcomes report code 0. On success the version string is the boolean's text.
        return if (stillAvailable) {
            SuccessResult(
                apiVersion = stillAvailable.toString(),
                code = 0L,
                requestedAt = requestedAt,
                endpoint = host,
                durationMs = duration,
                probes = emptySet(),
            )
        } else {
            // The failure carries a new IllegalStateException with no message.
            FailureResult(
                code = 0L,
                message = IllegalStateException(),
                requestedAt = requestedAt,
                endpoint = host,
                durationMs = duration,
            )
        }
    }

    /**
     * Checks station availability, then executes the provided logic if available.
     * When the station is unavailable, the failure result is returned instead.
     *
     * @param type The station type.
     * @param block The logic to execute.
     */
    suspend fun probeThen(type: SingletonBase, block: suspend (SingletonBase) -> MediaItem): MediaItem {
        // The block runs only after a successful check. On failure it is never called.
        return when (val availability = checkAvailability(type)) {
            is FailureResult -> availability
            is SuccessResult -> block(type)
        }
    }

    /**
     * Executes a POST request to the radio API.
     *
     * @param path The API endpoint path.
     * @param authHeaders Headers sent together with the encrypted ones.
     * @param extraParams Raw parameters to be encrypted and sent in the body.
     * @param dns Optional DNS override for this request.
     * @param queryParams Query parameters appended to the encrypted path.
     */
    suspend fun postRequest(
        apiLevel: String,
        path: String,
        userAgent: String,
        extraHeaders: String,
        authHeaders: Map<String, String> = emptyMap(),
        extraParams: Map<String, String>,
        dns: Dns? = null,
        queryParams: Map<String, String> = emptyMap(),
    ): MediaItem {
        // The query parameters are appended to apiLevel, and that string is what gets encoded. The
        // extra headers provider is called again on every request.
        val config = RequestEncoder.encode(
            configuration = EncryptionKeys(
                { baseUrlProvider() },
                BundleExtraTypeKey,
                CustomRaterKey,
                DefaultNotificationChannelKey,
                DeleteEventReminderKey,
                DeleteProgramReminderKey,
            ),
            provider = baseConfig,
            payloadPath = extraHeaders,
            host = extraHeadersProvider(),
            path = appendQuery(apiLevel, queryParams),
            apiLevel = userAgent,
            parameters = extraParams,
        )

        // Build the final URL with explicit HTTPS scheme.
        val finalUrl = HttpUrl.Builder()
            .scheme("https")
            .host(host)
            .addPathSegment(path)
            .build()
            .toString()

        // The path goes in as a single segment, so addPathSegment percent-encodes any '/' inside
        // it.
        val requestBuilder = Request.Builder()
            .url(finalUrl)

        // Encrypted body
        val mediaType = StringCache.getOrCompute("custom_radio", cache).toMediaTypeOrNull()
        // runCatching catches any Throwable, including a linkage error from a missing overload, so
        // that case reaches the fallback. mediaType is null when the cached string does not parse.
        val requestBody = runCatching {
            RequestBody.create(config.name, mediaType)
        }.getOrElse {
            // Fallback for OkHttp versions that only offer RequestBody.create(MediaType?, String)
            RequestBody.create(mediaType, config.name)
        }

        // This also sets the request method to POST.
        requestBuilder.post(requestBody)

        // Headers (combine auth + encrypted)
        val allHeaders = authHeaders + config.keyMap
        // On a duplicate name, the value from keyMap replaces the auth header. addHeader appends
        // rather than replaces.
        allHeaders.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }

        // Response size, reported by the interceptor once the response arrives
        var responseSize = 0L

        // Build client with interceptor and optional DNS override
        val clientBuilder = okHttpClient.newBuilder()
            .addInterceptor(ContentLengthInterceptor { size -> responseSize = size })
        // Each request gets its own client, so the size callback stays tied to this call.
        // newBuilder shares the base client's connection pool and dispatcher.
        val client = (if (dns != null) clientBuilder.dns(dns) else clientBuilder).build()

        val request = requestBuilder.build()

        // The size is read through a lambda, so it shows the interceptor's value once the response
        // arrives and 0 until then. The response is decrypted with the same config used to encode
        // the request.
        return coroutineScope(
            FetchRequest(
                finalUrl,
                { responseSize },
                { body: String -> baseConfig.decrypt(config, body) },
                client,
                request,
            )
        )
    }

    companion object {
        /**
         * Keys and values are joined as given, with no URL encoding, in map iteration order. For
         * example, ("v2?a=1", {b=2, c=3}) gives "v2?a=1&b=2&c=3". An empty map returns the path
         * unchanged.
         */
        internal fun appendQuery(path: String, queryParams: Map<String, String>): String {
            if (queryParams.isEmpty()) return path
            val query = queryParams.entries.joinToString("&") { (key, value) ->
                "$key=$value"
            }
            return if (path.contains("?")) "$path&$query" else "$path?$query"
        }
    }
}
