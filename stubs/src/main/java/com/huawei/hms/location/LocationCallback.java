// Stand-in for Huawei location kit's LocationCallback.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}

    public void onLocationAvailability(LocationAvailability availability) {}
}
