package com.garlano.mytunerlib.request.params.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.garlano.mytunerlib.location2.SendLocationAction;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the platform LocationListener to a SendLocationAction. Each changed location goes to that
 * action. Status changes and provider enable or disable events are ignored.
 */
public final class LocationChangeListener implements LocationListener {

    public final Function1 callback;

    public LocationChangeListener(SendLocationAction singleAction) {
        this.callback = singleAction;
    }

    /**
     * The location is forwarded as received, with no mock or null check here.
     */
    @Override public final void onLocationChanged(Location location) {callback.invoke(location);}
    @Override public final void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public final void onProviderEnabled(String provider) {}
    @Override public final void onProviderDisabled(String provider) {}
}
