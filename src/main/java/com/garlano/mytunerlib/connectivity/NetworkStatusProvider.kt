package com.garlano.mytunerlib.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.os.Build
import android.os.Handler
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem
import com.garlano.mytunerlib.core2.IntTag
import com.garlano.mytunerlib.core2.IntTagOne
import com.garlano.mytunerlib.core2.IntTagThree
import com.garlano.mytunerlib.core2.IntTagTwo
import com.garlano.mytunerlib.core2.IntTagZero
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ScanSource
import com.garlano.mytunerlib.database.playerstate.network.connection.AndroidNetworkSource
import com.garlano.mytunerlib.database.playerstate.network.connection.ConnectionFlags
import com.garlano.mytunerlib.network2.WifiConnectionInfoProvider
import com.garlano.mytunerlib.playback.dao.PlaybackSource
import com.garlano.mytunerlib.request.BackgroundScanRequest
import com.garlano.mytunerlib.request.EmptyRequest
import com.garlano.mytunerlib.request.ErrorRequest
import com.garlano.mytunerlib.request.LoadingRequest
import com.garlano.mytunerlib.request.RequestPriority
import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.request.SuppressEntity
import com.garlano.mytunerlib.request.params.CachedItem
import com.garlano.mytunerlib.text.cipher.ValueCipher
import com.garlano.mytunerlib.util.ExceptionReporter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import java.net.NetworkInterface
import java.util.Collections

class NetworkStatusProvider(
    private val enabledCheck: () -> Boolean,
    private val fallbackCheck: () -> Boolean,
    private val networkSource: ScanSource,
    private val wifiInfoSource: WifiConnectionInfoProvider,
    private val hideBssid: Boolean
) : PlaybackSource {

    private val looperLazy by lazy(HandlerLooperSupplier)
    private val quotedSsidLazy by lazy(PlaceholderSsidSupplier)
    private val useAllNetworksCheck = TrueSupplierAlt
    private val useLegacyCheck = TrueSupplier

    override fun getSettings(): RequestPriority {
        val reading: Boolean? = if (useLegacyCheck())
            getActiveNetworkState()?.roaming == true
        else {
            // An active interface whose name matches one of the configured prefixes
            runCatching { Collections.list(NetworkInterface.getNetworkInterfaces()) }
                .getOrDefault(emptyList())
                .firstOrNull {
                    // Only a match yields true; no match, or a failed interface listing, yields
                    // null rather than false, so this branch never reports EmptyRequest.
                    it.isUp && listOf("radio_app_list", "radio_app_list_detail", "radio_app_list_id")
                        .any { prefix -> it.name.contains(ValueCipher.decode(prefix)) }
                }?.let { true }
        }
        // The legacy branch compares with == true and so never yields null; LoadingRequest only
        // comes from the interface scan.
        return when (reading) {
            true -> ErrorRequest
            false -> EmptyRequest
            null -> LoadingRequest
        }
    }

    override fun getCounters(): SuppressEntity = SuppressEntity(
        0,
        "push_token",
        System.currentTimeMillis(),
        getSettings(),
        System.currentTimeMillis(),
        false,
        BackgroundScanRequest
    )

    override val remoteSource: IntTag get() {
        val wifi = if (useLegacyCheck())
            getActiveNetworkState()?.wifi == true
        else
            isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI)
        val mobile = if (useLegacyCheck())
            getActiveNetworkState()?.metered == true
        else
            isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE)
        // Both-connected is checked first; otherwise wifi alone would match and IntTagTwo could
        // never be returned.
        return when {
            wifi && mobile -> IntTagTwo
            wifi -> IntTagZero
            mobile -> IntTagOne
            else -> IntTagThree
        }
    }

    override suspend fun fetchRecord(request: RequestType): CachedItem? {
        if (!enabledCheck()) return null
        // Records are only built while wifi is connected; a disabled provider returns null before
        // any network query.
        if (if (useLegacyCheck())
            getActiveNetworkState()?.wifi ?: false
        else
            isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI)) {
            // A failure while reading wifi details is reported, and the record is still built with
            // null SSID and BSSID.
            val info = runCatching {
                if (fallbackCheck()) getWifiInfo() else null
            }.getOrElse {
                ExceptionReporter.reportThrowable(it)
                null
            }
            val createdAt = System.currentTimeMillis()
            // hideBssid drops only the BSSID; the SSID is kept.
            return CachedItem(
                0,
                "preference_changed",
                System.currentTimeMillis(),
                if (hideBssid) null else info?.bssid,
                info?.ssid,
                createdAt,
                false,
                request
            )
        }
        return null
    }

    override fun getRequest(request: RequestType): EpisodeItem? {
        // The legacy path tests the metered flag rather than the mobile network type.
        if (if (useLegacyCheck())
            getActiveNetworkState()?.metered ?: false
        else
            isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE)) {
            return EpisodeItem(
                0,
                "play_from_search",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                false,
                request
            )
        }
        return null
    }

    private suspend fun requestWifiNetwork(): WifiInfo? {
        // Below Q this returns null, so the caller keeps the info it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return runCatching {
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                // first() ends collection after one WifiInfo, which runs awaitClose and
                // unregisters the callback.
                callbackFlow {
                    // Emits the wifi details reported for networks matching the request
                    val connectivityManager = (networkSource as AndroidNetworkSource).connectivityManager
                        ?: run {
                            // Closing without emitting makes first() throw, which runCatching
                            // turns into a null result.
                            close()
                            return@callbackFlow
                        }
                    val callback = object : ConnectivityManager.NetworkCallback() {
                        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                            (networkCapabilities.transportInfo as? WifiInfo)?.let { trySend(it) }
                        }
                    }
                    // Callbacks arrive on the lazily created looper, which is shared by every
                    // request from this provider.
                    connectivityManager.registerNetworkCallback(request, callback, Handler(looperLazy))
                    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
                }.first()
            }.getOrNull()
        }
        return null
    }

    /**
     * Prefers the active network; otherwise the first network reported as connected; lookup
     * failures are reported and treated as no network.
     */
    private fun getActiveNetworkState(): ConnectionFlags? {
        with(networkSource as AndroidNetworkSource) {
            val network: Network? = if (useAllNetworksCheck()) {
                runCatching { getActiveNetwork() }.getOrElse {
                    ExceptionReporter.reportThrowable(it)
                    null
                }
            } else if (useLegacyCheck()) {
                getAllNetworks().firstOrNull { network ->
                    runCatching { getNetworkInfo(network)?.isConnected == true }.getOrElse {
                        ExceptionReporter.reportThrowable(it)
                        false
                    }
                }
            } else {
                null
            }
            return getConnectionFlags(network)
        }
    }

    private suspend fun getWifiInfo(): WifiInfo? {
        // A failed lookup is not reported; it becomes null and triggers the system request.
        val info = runCatching { wifiInfoSource.getConnectionInfo() }.getOrNull()
        // A missing or placeholder SSID falls back to asking the system for the wifi network
        return if (info?.ssid == null || info.ssid == "\"$quotedSsidLazy\"") {
            (requestWifiNetwork() ?: info)
        } else {
            info
        }
    }

    /**
     * A null manager, null entries or a thrown exception all count as not connected.
     */
    private fun isNetworkTypeConnected(type: Int): Boolean {
        return runCatching {
            (networkSource as AndroidNetworkSource).connectivityManager
                ?.allNetworkInfo
                ?.any { it != null && it.isConnected && it.type == type } == true
        }.getOrElse {
            ExceptionReporter.reportThrowable(it)
            false
        }
    }
}
