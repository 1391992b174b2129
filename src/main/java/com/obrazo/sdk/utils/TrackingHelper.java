package com.obrazo.sdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obrazo.sdk.database.ConnectionType;

public class TrackingHelper {
    private static final TrackingHelper INSTANCE = new TrackingHelper();
    private volatile boolean measuringAllowed = true;
    private volatile Location lastLocation;

    public static TrackingHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a measurement may run now (the host turns measuring off, e.g. without consent).
     */
    public boolean canMeasure() {
        return measuringAllowed;
    }

    public void setMeasuringAllowed(boolean allowed) {
        this.measuringAllowed = allowed;
    }

    public void setLastLocation(Location location) {
        this.lastLocation = location;
    }

    /**
     * The last location given by the host, else the newest one the location service knows.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    public Location readLastKnownLocation(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            if (best != null) lastLocation = best;
        } catch (SecurityException | NullPointerException e) {
            TimberUtils.logErrorWithMessage(e, "TrackingHelper | no location");
        }
        return lastLocation;
    }

    @SuppressWarnings("deprecation")
    public ConnectionType getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return ConnectionType.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            default:
                return ConnectionType.OTHER;
        }
    }

    private ConnectionType mobileType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return ConnectionType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return ConnectionType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return ConnectionType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.MOBILE_5G;
            default:
                return ConnectionType.MOBILE;
        }
    }
}
