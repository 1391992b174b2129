package p.haeg.mediation

import java.net.HttpURLConnection
import java.net.URL

/**
 * A request to the SDK's config server (its address is SdkConfig.serverUrl): GETs the file named
 * by [path] and hands the outcome to the listener createListener() builds.
 */
abstract class RemoteConfigBase<T : Any>(
    val adPayload: AdPayload,
    val clazz: Class<T>?,
    var configCallback: ConfigCallback<T>?,
) {
    /** Attempts made so far. */
    var attemptCount: Int = 0
        protected set

    open val logTag: String
        get() = javaClass.simpleName

    /** The server path of the file this request loads. */
    abstract val path: String

    /** Whether the loaded data should be stored by the config service. */
    open fun shouldStore(): Boolean = true

    abstract fun createListener(): RemoteCallback<T>

    /** A report body to POST; null (config requests) GETs the file. */
    open fun body(): String? = null

    /** Runs the request with the callback already set. */
    fun send() {
        fetch(createListener())
    }

    /** Sets the callback and runs the request on the calling thread. */
    fun subscribe(callback: ConfigCallback<T>) {
        configCallback = callback
        fetch(createListener())
    }

    fun url(): String = SdkConfig.serverUrl.trimEnd('/') + "/" + path.trimStart('/') +
        "?key=" + java.net.URLEncoder.encode(SdkConfig.getClientKey(), "UTF-8")

    private fun fetch(listener: RemoteCallback<T>) {
        attemptCount++
        val url = url()
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            body()?.let { body ->
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            try {
                val code = connection.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    listener.onSuccess(body, url, null)
                } else {
                    listener.onFailure(url, code, connection.responseMessage)
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            listener.onFailure(url, -1, e.message)
        }
    }

    companion object {
        /** Posts a report body to a path of the SDK's server; returns the HTTP code, -1 when unsent. */
        @JvmStatic
        fun post(path: String, body: String): Int = try {
            val connection = URL(SdkConfig.serverUrl.trimEnd('/') + "/" + path.trimStart('/')).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode.also { connection.disconnect() }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            -1
        }
    }
}
