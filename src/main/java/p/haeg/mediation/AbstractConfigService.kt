/*
 * Fetches a remote configuration, decodes and caches it, and reports the outcome to a callback or
 * to UanReporter. loadAd checks shouldLoad, keeps the callback and subscribes to the source from
 * createSource; handleResult then sends each result to processData, fallback or onMissingConfig.
 * processData runs decodeData (parseRaw, validate, storage, onStored), then onDecoded, onDataReady
 * and finishIfReady. The callback lives from loadAd until release, and resultCode changes only in
 * onMissingConfig. Cache presence and timing live in PreferenceStore under the keys in params, and
 * subclasses supply parsing, validation, expiry and the source.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractConfigService(protected val params: CacheKeys) : AdLoadable {
    private var resultCode: LoadResult = LoadResult.SUCCESS
    var source: RemoteConfigRequest<*>? = null
    private var available = AtomicBoolean(true)
    private var callback: AhCallback? = null


    open fun onBeforeLoad() {}

    /**
     * The return value is whatever resultCode holds when control reaches the end. It starts as
     * SUCCESS and changes to FAILURE_AND_STOP only if onMissingConfig has run by then.
     */
    override suspend fun loadAd(callback: AhCallback): LoadResult {
        onBeforeLoad()
        if (shouldLoad()) {
            this.callback = callback
            try {
                val source: RemoteConfigRequest<Any> = createSource()


                source.subscribe { result: LoadResult, rawData: String?, data: Any? ->
                    handleResult(result, rawData, data)
                }

            } catch (e: Exception) {
                ErrorLogger.log(e)
                fallback()
            }
        } else if (!isCacheValid()) {
            notifyEmpty()
        }
        return resultCode
    }

    fun handleResult(result: LoadResult, rawData: String?, data: Any?) {
        when (result) {
            LoadResult.SUCCESS -> {
                if (rawData != null) {
                    processData(rawData)
                } else {
                    fallback()
                }
            }
            LoadResult.FAILURE -> fallback()
            LoadResult.FAILURE_AND_STOP -> onMissingConfig()
            else -> Unit
        }
    }

    fun processData(rawData: String) {
        onDecoded(decodeData(rawData))
        onDataReady()
        finishIfReady()
    }

    fun isPrefEnabled(configPrefKey: String): Boolean {
        return PreferenceStore.instance.getBoolean(configPrefKey, false)
    }

    @Throws(JSONException::class, UnsupportedEncodingException::class)
    abstract fun parseRaw(rawData: String): String

    abstract fun onDecoded(decodedStreamInMemoryData: String?)

    /**
     * Returns the parsed text even when validate rejects it. Returns null for empty input or when
     * parsing throws.
     */
    fun decodeData(raw: String): String? {
       if (raw.isNotEmpty()) {
           try {
                return parseRaw(raw).let { parsed ->
                    if (parsed.isNotEmpty() && validate(parsed)) {
                        // The text is written only when isStoreRequired() is false, but onStored
                        // runs for every non-empty, valid parse.
                        if (!isStoreRequired()) {
                            PreferenceStore.instance.storeData(params.fileNameToCache,parsed, params.existencePrefKey, params.lastCachingTimePrefKey)
                        }
                        onStored()
                    }
                    parsed
                }
           } catch (e: JSONException) {
               ErrorLogger.log(e)
           } catch (e: UnsupportedEncodingException) {
               // Removing both keys makes isStored() false, so a later fallback goes to
               // onMissingConfig.
               PreferenceStore.instance.remove(params.existencePrefKey)
               PreferenceStore.instance.remove(params.lastCachingTimePrefKey)
               ErrorLogger.log(e)
           }
       }
        return null
    }

    abstract fun validate(decodedData: String): Boolean

    abstract fun isCacheValid(): Boolean

    fun finishIfReady() {
        // A fresh source is built only to ask shouldStore. When it answers false, nothing is
        // notified and the callback is kept.
        if (createSource().shouldStore()) {
            val sdkCExists = isPrefEnabled("ge_sdk_c_exist")
            val blExists = isPrefEnabled("ge_bl_exist")
            val sdkWExists = isPrefEnabled("ge_sdk_w_exist")
            // The callback fires only when all three flags are true; release runs either way.
            if (sdkCExists && blExists && sdkWExists) {
                callback?.let { notifyServices(kotlinx.coroutines.Dispatchers.Main,it, LoadResult.SUCCESS, this) }
            }
            release()
        }

    }

    abstract fun onDataReady()

    abstract fun onStored()

    override fun release() {
        this.callback = null
    }

    abstract fun createSource(): RemoteConfigRequest<Any>

    open fun onMissingConfig() {
        val reason = UANFailureReason.MISSING_CONFIG
        UanReporter.reportFailure(reason, reason.getDescription())
        resultCode = LoadResult.FAILURE_AND_STOP
    }

    fun isStored(): Boolean {
       return PreferenceStore.instance.getBoolean(params.existencePrefKey, false)
    }

    /**
     * Returns the AtomicBoolean itself, so callers can read or change it directly.
     */
    fun getAvailable () = available

    /** Loaded once a config was stored. */
    fun isLoaded(): Boolean = isStored()

    fun isValid(): Boolean = isCacheValid()

    /** Marks the service for loading (forced: even when it is not due) and wakes the refresh loop. */
    fun reload(force: Boolean) {
        if (force) setAvailable(true)
        emitEvent()
    }

    open fun setAvailable(available: Boolean) {
        this.available.set(available)
    }

    abstract fun isStoreRequired(): Boolean

    open fun canLoad(): Boolean = true

    fun shouldLoad(): Boolean {
        val context = MibeFen.getContext()
        val sdkConfig = SdkConfig.instance
        if (ClassChecker.isAvailable(context, sdkConfig.className)) {
            if (!canLoad()) {
                return false
            }
            // Past the class and canLoad checks, returns true if nothing is stored, forceLoad is
            // set, or isExpired() is false.
            return !isStored() || sdkConfig.forceLoad || !isExpired()
        } else {
            return false
        }
    }

    abstract fun isExpired(): Boolean

    fun notifyEmpty() {
        try {
            onDecoded(null)
        } catch (e: Exception) {
            onMissingConfig()
        }
    }

    fun fallback() {
        // With a stored config, the subclass gets onDecoded(null); without one, the missing-config
        // failure is reported.
        if (isStored()) {
            notifyEmpty()
        } else {
            onMissingConfig()
        }
    }
}
