package com.garlano.mytunerlib.location;

import android.content.Context;

import com.garlano.mytunerlib.location.provider.client.factory.config.noop.NullLocationClient;
import com.garlano.mytunerlib.request.FusedLocationClientAdapter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public abstract class LocationClientFactory {
    public static LocationClient create(Context context) {
        // Without Play services a NullLocationClient is returned, and no Play services location
        // class is touched.
        if (!(Boolean) new GooglePlayAvailabilityCheck(context).invoke()) {
            return new NullLocationClient();
        }

        LocationClient locationClient;
        try {
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

            try {
                // Called only so that an API mismatch surfaces here as
                // IncompatibleClassChangeError. The returned Task is discarded.
                fusedLocationProviderClient.getLastLocation();
            } catch (SecurityException e) {
                // a missing location permission does not matter for this probe
            }
            locationClient = new FusedLocationClientAdapter(fusedLocationProviderClient);
        } catch (IncompatibleClassChangeError e2) {
            // the Play Services client API differs from the compiled one; use the reflective client
            locationClient = new FallbackLocationClient(context, new LocationComponents());
        }
        return locationClient;
    }
}
