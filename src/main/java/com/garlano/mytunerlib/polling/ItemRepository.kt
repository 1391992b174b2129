/*
 * Resolves a device identifier for callers, preferring the provider's advertising identifier and
 * otherwise returning a persistent token. fetchItemResult drives the flow: it checks a stored
 * boolean flag and either calls resolveItem or loadOrCreate. resolveItem retries the provider,
 * falls back to the stored identifier pair, and sets or clears the flag according to the outcome.
 * saveItem and the fallback read share writeLock, and the flag is accessed only under prefsLock.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.cache.settings.PreferenceKeyStore
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore
import com.garlano.mytunerlib.network.request.AdvertisingInfo
import com.garlano.mytunerlib.network.request.CachedToken
import com.garlano.mytunerlib.network.request.DeviceIdentifier
import com.garlano.mytunerlib.playback.DigitCodes
import com.garlano.mytunerlib.support.SharedInstances
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CoroutineScopeHolder
import com.garlano.mytunerlib.util.Marker
import com.garlano.mytunerlib.util.advertising.DeviceIdentifierProvider
import com.garlano.mytunerlib.util.state.network.NetworkStateException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Resolves the device advertising identifier, falling back to a stored or generated token.
 */
class ItemRepository(
    private val storage: PreferenceStore,
    initialize: Boolean,
    private val prefetchEnabled: Boolean,
    private val localOnly: Boolean,
    private val source: DeviceIdentifierProvider
) : Marker {

    @Volatile private var cachedItem: AdvertisingInfo? = null
    /**
     * Set once by loadOrCreate and reused by every later token request on this instance.
     */
    @Volatile private var cachedSource: CachedToken? = null

    init {
        if (initialize) {
            // Background work is started only when Play Services is reported available.
            if (source.isPlayServicesAvailable()) launchInit()
        }
    }

    companion object {
        /**
         * Companion locks are shared by all instances: defaultLock guards token creation,
         * prefsLock the flag, and writeLock the stored id/muted pair.
         */
        private val defaultLock = Mutex()
        private val prefsLock = Mutex()
        private val writeLock = Any()
        private val unsetKey by lazy(ConfigService.unsetKeyProvider)
    }

    /** Returns the advertising identifier, or the stored/generated token when the flag is set or no usable identifier exists. */
    suspend fun fetchItemResult(): Result<DeviceIdentifier> = runCatching {
        if (prefetchEnabled && !localOnly && readBooleanFlag()) loadOrCreate(UuidFactory.createToken) else {
            val resolved = resolveItem()
            if (resolved != null && !resolved.muted && resolved.id != unsetKey) return@runCatching resolved
            // The flag is read again because resolveItem may have just set it. For example, a
            // muted result makes resolveItem write true and return null, so this check now returns
            // the token.
            if (prefetchEnabled && !localOnly && readBooleanFlag()) return@runCatching loadOrCreate(UuidFactory.createToken)
            // Any exception, including this one, becomes a failed Result through runCatching.
            resolved ?: throw NetworkStateException()
        }
    }

    private suspend fun resolveItem(): AdvertisingInfo? {
        // When localOnly is false, a set flag skips the lookup entirely.
        if (!localOnly && readBooleanFlag()) return null
        var resolved = cachedItem
        if (resolved == null && source.isPlayServicesAvailable()) {
            // Each attempt asks the provider first and then falls back to the stored pair,
            // stopping at the first non-null value.
            for (attempt in 0 until DigitCodes.DIGIT_5) {
                resolved = runCatching {
                    source.resolveAdvertisingId()?.also { saveItem(it) }
                }.getOrNull() ?: synchronized(writeLock) {
                    val keys = storage as PreferenceKeyStore
                    // A missing stored id yields null, and a missing muted value defaults to true.
                    val raw = keys.preferences.getString(keys.getArtistKey(), null)?.let {
                        AdvertisingInfo(
                            it,
                            keys.preferences.getBoolean(keys.volumeKey.value, true)
                        )
                    }
                    raw
                }
                if (resolved != null) {
                    cachedItem = resolved
                    break
                }
            }
        }
        // An unusable identifier sets the flag, so later calls take the token path when
        // prefetchEnabled is set and localOnly is false.
        if (resolved == null || resolved.muted || resolved.id == unsetKey) {
            writeFlag(true)
            return null
        }
        // In localOnly mode, a usable identifier clears the flag.
        if (localOnly) writeFlag(false)
        return resolved
    }

    private suspend fun readBooleanFlag(): Boolean = prefsLock.withLock {
        (storage as PreferenceKeyStore).sortKey.value.let { key ->
            storage.preferences.getBoolean(key, false)
        }
    }

    private suspend fun writeFlag(value: Boolean) = prefsLock.withLock {
        (storage as PreferenceKeyStore).let { it.putBoolean(it.sortKey.value, value) }
    }

    private suspend fun loadOrCreate(create: () -> CachedToken): CachedToken {
        // Lock-free fast path; the value is checked again under the lock so that concurrent
        // callers create and store only one token.
        cachedSource?.let { return it }
        return defaultLock.withLock {
            cachedSource ?: run {
                val keys = storage as PreferenceKeyStore
                val payload = keys.preferences.getString(keys.queueKey.value, null)
                val resolved = payload?.let { CachedToken(it) }
                    ?: create().also { keys.putString(keys.queueKey.value, it.token) }
                cachedSource = resolved
                resolved
            }
        }
    }

    private fun launchInit() {
        CoroutineScopeHolder.launchWithDefaults(SharedInstances.getPrimary(), null, PlaybackPollLoop(this))
    }

    /**
     * Writes under writeLock, the same lock resolveItem's fallback read uses.
     */
    fun saveItem(item: AdvertisingInfo): Unit = synchronized(writeLock) {
        val keys = storage as PreferenceKeyStore
        keys.putBoolean(keys.volumeKey.value, item.muted)
        keys.putString(keys.getArtistKey(), item.id)
    }
}
