/*
 * Base class for remote config requests that hands every load outcome to a ConfigCallback. It
 * passes a default AdPayload(false) up when none is given. The listener from createListener looks
 * up configCallback each time it fires, so a later setCallback also changes where results of an
 * existing listener go. logConfigFailure builds a diagnostic error log from stored preferences,
 * foreground state, init state and timestamps.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.MibeFen

abstract class RemoteConfigRequest<T : Any>(
        adPayload: AdPayload? = null,
    clazz: Class<T>? = null,
    callback: ConfigCallback<T>? = null
) : RemoteConfigBase<T>(adPayload ?: AdPayload(false), clazz, callback) {
    /**
     * Starts from the base class's configCallback, or a no-op lambda when that is null, so it is
     * non-null until setCallback passes null.
     */
    var failureCallback: ConfigCallback<T>? = configCallback ?: ConfigCallback { _, _, _ -> }
        private set

    /**
     * Sets both fields together, so failureCallback and configCallback stay the same object after
     * this call.
     */
    fun setCallback(callback: ConfigCallback<T>?) {
        this.failureCallback = callback
        configCallback = callback
    }

    fun getCallbackOrNull(): ConfigCallback<T>? = configCallback

    fun logConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        responseCode: Int,
        responseMessage: String?
    ) {
        // Logs only while attemptCount is 1 or less; later attempts are skipped.
        if (attemptCount > 1) return

        ErrorLogger.log(
            AnrSource.CONFIG_FAILED,
            """
                $failureConfigName Failed, Already Have $failureConfigName? ${
                PreferenceStore
                    .getInstance()
                    .getBoolean(configKeyExists, false)
            }
                Is Application Foreground? ${
                ClassChecker.isAppInForeground(
                    MibeFen.getContext(),
                        ConfigPrefs.instance.getForegroundConfig()
                )
            }
                Is Init Done? ${MibeFenManager.getInitialized()}
                BL Timestamp: ${SdkServices.serviceHolder.getValue("bdTs")}
                SDK Timestamp: ${SdkServices.reportHolder.getValue("config_ts")}
                with Code: $responseCode,
                message: $responseMessage
                """,
            logTag
        )
    }

    /**
     * Both branches call the callback safely, so nothing runs if configCallback is null.
     */
    override fun createListener(): RemoteCallback<T> {
        return object : RemoteCallback<T> {
            override fun onSuccess(
                rawResponse: String,
                url: String,
                response: T?
            ) {
                getCallbackOrNull()?.onResult(LoadResult.SUCCESS, rawResponse, response)

            }

            /**
             * The url, code and message are dropped; the callback only gets FAILURE_AND_STOP with
             * null data.
             */
            override fun onFailure(url: String?, code: Int, message: String?) {
                getCallbackOrNull()?.onResult(LoadResult.FAILURE_AND_STOP, null, null)
            }
        }
    }
}
