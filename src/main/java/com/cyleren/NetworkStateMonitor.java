/*
 * Answers ConnectivityInfoSource queries by reading ConnectivityManager and WifiManager afresh on
 * each call, keeping no state beyond the injected collaborators. The SdkVersionChecker decides
 * which platform path runs, the capability-based one or the older NetworkInfo one.
 * PermissionChecker gates the metered and DNS queries. The connection-state methods funnel into
 * getState and isOnline combines them. getDnsServers combines getActiveType with each network's
 * capabilities before formatting the addresses, and listener and callback registration goes
 * straight to the registry.
 */
package com.cyleren;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the connectivity state, network types and DNS servers of the device.
 */
public final class NetworkStateMonitor implements ConnectivityInfoSource {

  /**
   * The SdkVersionChecker whose answers choose between API paths and gate the data saver and
   * network listing queries.
   */
  public final SdkVersionChecker settings;
  public final WifiManager wifiManager;
  public final ConnectivityManager connectivityManager;
  public final ConnectivityListenerRegistry listeners;
  public final PermissionChecker permissions;
  public final Ipv4AddressFormatter ipv4Resolver;
  public final Ipv6AddressFormatter ipv6Resolver;
  public final DeviceInfoProvider deviceInfo;

  /**
   * Creates a new network state monitor.
   */
  public NetworkStateMonitor(
    SdkVersionChecker settings,
    WifiManager wifiManager,
    ConnectivityManager connectivityManager,
    ConnectivityListenerRegistry listeners,
    PermissionChecker permissions,
    Ipv4AddressFormatter ipv4Resolver,
    Ipv6AddressFormatter ipv6Resolver,
    DeviceInfoProvider deviceInfo) {

    this.settings = settings;
    this.wifiManager = wifiManager;
    this.connectivityManager = connectivityManager;
    this.listeners = listeners;
    this.permissions = permissions;
    this.ipv4Resolver = ipv4Resolver;
    this.ipv6Resolver = ipv6Resolver;
    this.deviceInfo = deviceInfo;
  }

  /**
   * @see ConnectivityManager#getActiveNetworkInfo()
   */
  @Override
  public final Integer getNetworkStateOrdinal() {
    // Returns the ordinal of NetworkInfo.State, or null when there is no active network or it
    // reports no state.
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info != null) {
      NetworkInfo.State now = info.getState();
      return now == null ? null : now.ordinal();
    }
    return null;
  }

  /**
   * Returns the mobile network state.
   */
  @Override
  public final ConnectionState currentState() {
    // Transport 0 is NetworkCapabilities.TRANSPORT_CELLULAR and type 0 is
    // ConnectivityManager.TYPE_MOBILE, so both getState paths ask about the mobile network.
    return getState(0, 0);
  }

  /**
   * Returns the Wi-Fi network state.
   */
  @Override
  public final ConnectionState getWifiState() {
    // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI, which matches TYPE_WIFI on the older
    // path.
    return getState(1, ConnectivityManager.TYPE_WIFI);
  }

  /**
   * @see NetworkInfo#isConnected()
   */
  @Override
  public final Boolean isConnected() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // Null rather than false when there is no active network.
    return info == null ? null : info.isConnected();
  }

  /**
   * @see ConnectivityManager#getRestrictBackgroundStatus()
   */
  @Override
  public final Integer getDataSaverStatus() {
    // Null when the checker says the status can't be read; otherwise one of the
    // RESTRICT_BACKGROUND_STATUS values.
    return settings.canReadDataSaverStatus() ? connectivityManager.getRestrictBackgroundStatus(
    ) : null;
  }

  /**
   * @see WifiManager#isWifiEnabled()
   */
  @Override
  public final boolean isWifiEnabled() {
    return wifiManager.isWifiEnabled();
  }

  /**
   * @see NetworkInfo#getDetailedState()
   */
  @Override
  public final Integer getDetailedState() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info != null) {
      NetworkInfo.DetailedState state = info.getDetailedState();
      return state == null ? null : state.ordinal();
    }
    return null;
  }

  @Override
  public final String getWifiInfo() {
    return deviceInfo.wifiDetails();
  }

  /**
   * @see NetworkInfo#getSubtype()
   */
  @Override
  public final int getMobileSubtype() {
    // Without network listing the subtype is unknown. Otherwise the first mobile network in
    // getAllNetworks order decides, and finding none gives NETWORK_TYPE_UNKNOWN.
    if (!settings.canListNetworks()) {
      return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }
    for (Network network : connectivityManager.getAllNetworks()) {
      NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
      if (networkInfo != null
          && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        return networkInfo.getSubtype();
      }
    }
    return TelephonyManager.NETWORK_TYPE_UNKNOWN;
  }

  /**
   * Returns whether the mobile or the Wi-Fi transport is connected.
   *
   * @return <code>boolean</code>
   * @see #currentState()
   * @see #getWifiState()
   */
  @Override
  public final boolean isOnline() {
    ConnectionState state = currentState();
    // Mobile is checked first and short-circuits; an UNKNOWN state from either check counts as
    // offline.
    if (state == ConnectionState.CONNECTED) {
      return true;
    }
    state = getWifiState();
    return state == ConnectionState.CONNECTED;
  }

  /**
   * Returns whether the current connection is metered, or null if this
   * can't be checked.
   */
  @Override
  public final Boolean isMetered() {
    // Null instead of false when permission is missing, so callers can tell an unknown answer from
    // an unmetered network.
    if (permissions.isGranted()) {
      return connectivityManager.isActiveNetworkMetered();
    }
    return null;
  }

  /**
   * Returns the type of the active network, or -1 if there is none.
   */
  @Override
  public final int getActiveType() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    int activeType = -1;
    if (info != null) {
      activeType = info.getType();
    }
    describeType(activeType);
    return activeType;
  }

  @Override
  public final void addListener(ConnectivityInfoSource.StateListener listener) {
    listeners.add(listener);
  }

  @Override
  public final void removeListener(ConnectivityInfoSource.StateListener listener) {
    listeners.remove(listener);
  }

  @Override
  public final void addCallback(NetworkChangeCallback callback) {
    listeners.addCallback(callback);
  }

  @Override
  public final void removeCallback(NetworkChangeCallback callback) {
    listeners.removeCallback(callback);
  }

  /**
   * Returns the formatted public DNS servers of the internet-capable networks
   * whose transport matches the active network type, or null if there are none.
   */
  @Override
  public final ArrayList<String> getDnsServers() {
    // DNS servers are gathered only when network listing is supported and permission is granted;
    // otherwise the result is null.
    if (settings.canListNetworks() && settings.canListNetworks()
        && permissions.isGranted()) {
      ArrayList<InetAddress> dnsServers = new ArrayList<>();
      for (Network network : connectivityManager.getAllNetworks()) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
          network);
        if (networkCapabilities == null) {
          continue;
        }
        // The active type is queried again for each network and decides which networks qualify.
        // Mobile types take cellular networks with internet capability, and Wi-Fi and WiMAX take
        // Wi-Fi networks with it. Any other type, including -1, collects nothing. Example: with
        // Wi-Fi active and one cellular and one Wi-Fi network, only the Wi-Fi network's servers
        // are kept.
        switch (getActiveType()) {
          case ConnectivityManager.TYPE_MOBILE:
          case ConnectivityManager.TYPE_MOBILE_DUN:
          case ConnectivityManager.TYPE_MOBILE_HIPRI:
          case ConnectivityManager.TYPE_MOBILE_MMS:
          case ConnectivityManager.TYPE_MOBILE_SUPL:
            if (!networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_CELLULAR)
                || !networkCapabilities.hasCapability(
              NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
              // Inside the switch, continue moves on to the next network instead of only leaving
              // the switch.
              continue;
            }
            LinkProperties linkProperties = connectivityManager.getLinkProperties(
              network);
            // A network without link properties contributes no servers.
            if (linkProperties != null) {
              List<InetAddress> addrs = linkProperties.getDnsServers();
              dnsServers.addAll(addrs);
            }
            break;
          case ConnectivityManager.TYPE_WIFI:
          case ConnectivityManager.TYPE_WIMAX:
            if (!networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_WIFI)
                || !networkCapabilities.hasCapability(
              NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
              continue;
            }
            linkProperties = connectivityManager.getLinkProperties(
              network);
            if (linkProperties != null) {
              List<InetAddress> addrs = linkProperties.getDnsServers();
              dnsServers.addAll(addrs);
            }
            break;
          default:
            break;
        }
      }
      ArrayList<String> hostAddresses = new ArrayList<>();
      for (InetAddress addr : dnsServers) {
        String hostAddress = null;
        if (!addr.isSiteLocalAddress() && !addr.isLinkLocalAddress()) {
          if (addr instanceof Inet4Address) {
            hostAddress = ipv4Resolver.format(
              ((Inet4Address) addr).getHostAddress());
          } else if (addr instanceof Inet6Address) {
            hostAddress = ipv6Resolver.format(
              ((Inet6Address) addr).getHostAddress());
          } else {
            hostAddress = addr.getHostAddress();
          }
        }
        if (hostAddress != null) {
          hostAddresses.add(hostAddress);
        }
      }
      // An empty list becomes null, so having no servers and lacking permission look the same to
      // callers.
      return hostAddresses.isEmpty() ? null : hostAddresses;
    }
    return null;
  }

  /**
   * Returns CONNECTED, DISCONNECTED or UNKNOWN for one kind of network. transportType is used on
   * the capability path and networkType on the NetworkInfo path, so callers pass both.
   */
  public final ConnectionState getState(int transportType, int networkType) {
    if (settings.canUseActiveNetwork()) {
      Network activeNetwork = connectivityManager.getActiveNetwork();
      // On this path only the active network's transports matter, not whether it is connected;
      // null capabilities give UNKNOWN.
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
        activeNetwork);
      if (capabilities != null) {
        return capabilities.hasTransport(transportType) ?
          ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
      }
      return ConnectionState.UNKNOWN;
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetworkInfo != null) {
      boolean isConnected = activeNetworkInfo.isConnected();
      // The older path needs both a type match and a connected network. Example: an active,
      // connected Wi-Fi network asked about type 0 gives DISCONNECTED.
      boolean isCurrent = activeNetworkInfo.getType() == networkType
          && isConnected;
      describeType(activeNetworkInfo.getType());
      activeNetworkInfo.isConnected();
      return isCurrent ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }
    return ConnectionState.UNKNOWN;
  }

  /**
   * Labels a network type for display, such as "WIFI (1)" or "Unknown type (7)". The comparisons
   * unbox the Integer, so a null type throws NullPointerException.
   */
  public static String describeType(Integer type) {
    if (type == -1) {
      return "None (" + type + ")";
    } else if (type == ConnectivityManager.TYPE_MOBILE) {
      return "Mobile (" + type + ")";
    } else if (type == ConnectivityManager.TYPE_WIFI) {
      return "WIFI (" + type + ")";
    }
    return "Unknown type (" + type + ")";
  }
}
