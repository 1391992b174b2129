// Stand-in for Huawei location kit's fused client, as on a device without Huawei Mobile Services:
// no last location, location unavailable, and requested updates never arrive.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class FusedLocationProviderClient {
    FusedLocationProviderClient(Context context) {}

    public Task<Location> getLastLocation() {
        return Tasks.fromResult(null);
    }

    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.fromResult(new LocationAvailability(false));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Tasks.fromResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.fromResult(null);
    }
}
