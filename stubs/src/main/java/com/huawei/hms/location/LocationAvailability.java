// Stand-in for Huawei location kit's LocationAvailability.
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
