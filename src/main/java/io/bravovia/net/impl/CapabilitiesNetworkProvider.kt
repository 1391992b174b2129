/*
 * Reports the active network's type and VPN status from its NetworkCapabilities. Three lazy values
 * chain: the ConnectivityManager, then the active Network, then that network's capabilities. Each
 * is resolved once, on first read, and then cached, so later reads describe the network as it was
 * at that first read. An error at any step gives null instead of an exception.
 */
package io.bravovia.net.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkProvider

internal class CapabilitiesNetworkProvider(context: Context) : NetworkProvider {

  private val connectivityManagerLazy = lazy {
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
  }

  private val networkLazy = lazy {
    runCatching { connectivityManager?.activeNetwork }.getOrNull()
  }

  private val capabilitiesLazy = lazy {
    runCatching {
      val network = this.network
      val connectivityManager = this.connectivityManager

      if (network != null && connectivityManager != null) {
        connectivityManager.getNetworkCapabilities(network)
      } else {
        null
      }
    }.getOrNull()
  }

  /**
   * The transports are checked in order, so a network that reports both Bluetooth and cellular
   * gives BLUETOOTH. Wi-Fi Aware counts as WIFI, and missing capabilities give null.
   */
  override val networkType get() = when {
    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
    hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> NetworkType.WIFI
    else -> null
  }

  /**
   * This is null, not false, when capabilities are unavailable, whereas hasTransport falls back to
   * false.
   */
  override val isVpn get() = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

  private val connectivityManager: ConnectivityManager? get() = connectivityManagerLazy.value

  private val network: Network? get() = networkLazy.value

  private val networkCapabilities: NetworkCapabilities? get() = capabilitiesLazy.value

  private fun hasTransport(transport: Int) = networkCapabilities?.hasTransport(transport) ?: false

}
