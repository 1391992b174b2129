/*
 * Reports the active network's type and VPN status from the older NetworkInfo API. The
 * ConnectivityManager and the active NetworkInfo are each fetched lazily once and then cached, and
 * any error while reading the info gives null.
 */
package io.bravovia.net.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkProvider

internal class LegacyNetworkProvider(context: Context) : NetworkProvider {

  private val connectivityManagerLazy = lazy {
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
  }

  private val networkInfoLazy = lazy {
    runCatching { connectivityManager?.activeNetworkInfo }.getOrNull()
  }

  /**
   * All five mobile variants map to CELLULAR. Any other type, including TYPE_VPN, gives null.
   */
  override val networkType get() = when (networkInfo?.type) {
    ConnectivityManager.TYPE_BLUETOOTH -> NetworkType.BLUETOOTH
    ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
    ConnectivityManager.TYPE_MOBILE,
    ConnectivityManager.TYPE_MOBILE_DUN,
    ConnectivityManager.TYPE_MOBILE_HIPRI,
    ConnectivityManager.TYPE_MOBILE_MMS,
    ConnectivityManager.TYPE_MOBILE_SUPL -> NetworkType.CELLULAR
    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
    else -> null
  }

  /**
   * This is null when there is no active network info; otherwise it is true only for TYPE_VPN.
   */
  override val isVpn get() = networkInfo?.let { it.type == ConnectivityManager.TYPE_VPN }

  private val connectivityManager get() = connectivityManagerLazy.value

  private val networkInfo: NetworkInfo? get() = networkInfoLazy.value

}
