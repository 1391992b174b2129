package io.bravovia.api

import io.bravovia.api.models.ApiException2
import io.bravovia.api.models.Partner
import io.bravovia.api.models.Response2
import io.bravovia.api.requests.DataRequest
import io.bravovia.consent.models.ConsentRecord
import io.bravovia.internal.extensions.GsonProvider
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Posts the SDK's requests as JSON to its API; a refused request throws ApiException2. */
class ApiClient(private val baseUrl: String, private val http: OkHttpClient = OkHttpClient()) {

    /** Sends a usage ping; the answer lists the partners to run. */
    suspend fun send(request: DataRequest): List<Partner> =
        post("data", request, object : TypeToken<Response2<List<Partner>>>() {}).orEmpty()

    suspend fun sendConsent(record: ConsentRecord) {
        post("consent", record, object : TypeToken<Response2<Any>>() {})
    }

    private suspend fun <T> post(path: String, body: Any, type: TypeToken<Response2<T>>): T? = withContext(Dispatchers.IO) {
        val gson = GsonProvider.get()
        val call = Request.Builder().url(baseUrl.trimEnd('/') + "/" + path)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        http.newCall(call).execute().use { response ->
            val parsed: Response2<T>? = response.body?.string()?.let { runCatching { gson.fromJson<Response2<T>>(it, type.type) }.getOrNull() }
            if (parsed == null || !parsed.success) throw ApiException2(parsed?.error?.toString() ?: "HTTP ${response.code}")
            parsed.result
        }
    }
}

/** The client for the API address of the SDK's settings, set when the SDK starts. */
object ApiClientProvider {
    @Volatile
    private var client: ApiClient? = null

    fun init(baseUrl: String) {
        client = ApiClient(baseUrl)
    }

    fun getClient(): ApiClient = checkNotNull(client) { "Bravovia is not started" }
}
