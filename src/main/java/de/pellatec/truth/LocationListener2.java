/*
 * Callback contract for checking whether a Location is valid and for receiving one.
 */
package de.pellatec.truth;

import android.location.Location;

public interface LocationListener2 {

    boolean isLocationValid(Location location);

    void onLocationReceived(Location location);
}
