/*
 * Converts platform Location objects into RoundedLocation and FileEntity records, and gathers
 * locations carried by an Intent. Mock fixes are dropped at every step. isMockLocation is the
 * single mock test all the other methods call. extractLocations reads three Intent sources in a
 * fixed order and then filters the merged list once more. toLocationEntities stamps every entity
 * built from one list with the same wall-clock time.
 */
package com.garlano.mytunerlib.request.params.location;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;

import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.location.provider.client.factory.config.RoundedLocation;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LocationUtils {

    private static final String LOCATION_KEY = "location";
    private static final String LOCATIONS_KEY = "locations";

    /**
     * Returns null for a mock fix or for the exact point where both coordinates are zero; a fix
     * with only one zero coordinate is kept. Otherwise it stores both rounded and raw coordinates,
     * plus the fix time and an accuracy that is null when the fix has none.
     */
    public static final RoundedLocation toRoundedLocation(Location location) {
        if (!isMockLocation(location) && (!(location.getLatitude() == 0.0d) || !(location.getLongitude() == 0.0d))) {
            long timeMillis = location.getTime();

            // Rounds to two decimals with rint, which sends halves to even. For example, 48.8566
            // gives rint(4885.66)=4886, so 48.86, and -0.125 gives rint(-12.5)=-12, so -0.12.
            double roundedLatitude = Math.rint(location.getLatitude() * 100.0) / 100.0;
            double roundedLongitude = Math.rint(location.getLongitude() * 100.0) / 100.0;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Float accuracy = (location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null);
            return new RoundedLocation(roundedLatitude, roundedLongitude, timeMillis, latitude, longitude, accuracy);
        }
        return null;
    }

    /**
     * Returns null for a mock fix. The timestamp from the caller goes in the second field and the
     * fix's own time in the third. A null provider is replaced by an empty string. Altitude,
     * bearing, speed, accuracy and vertical accuracy are each null when the fix lacks them.
     */
    public static final FileEntity toLocationEntity(Location location, long timestamp) {
        if (!isMockLocation(location)) {
            location.getLatitude();
            location.getLongitude();
            location.getTime();
            return new FileEntity(
                    0L,
                    timestamp,
                    location.getTime(),
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getProvider() == null ? "" : location.getProvider(),
                    location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null,
                    location.hasBearing() ? Float.valueOf(location.getBearing()) : null,
                    location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null,
                    location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null,
                    location.hasVerticalAccuracy() ? Float.valueOf(location.getVerticalAccuracyMeters()) : null,
                    false
            );
        }
        return null;
    }

    /**
     * Never returns null, though the list may be empty. Sources are appended in order: a
     * LocationResult, the locations array, then the single location. No duplicates are removed, so
     * a fix carried in two sources appears twice.
     */
    public static final ArrayList extractLocations(Intent intent) {
        ArrayList validLocations = new ArrayList();

        // Entries from this block already have nulls and mocks removed, and a null extracted
        // result adds nothing.
        if (LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            List resultLocations;
            if (result == null) {
                resultLocations = CollectionsKt.emptyList();
            } else {
                Iterable originLocations = CollectionsKt.filterNotNull(result.getLocations());
                ArrayList nonMockLocations = new ArrayList();
                for (Location location : (Iterable<Location>) originLocations) {
                    if (isMockLocation(location)) {
                        location = null;
                    }
                    if (location != null) {
                        nonMockLocations.add(location);
                    }
                }
                resultLocations = nonMockLocations;
            }
            CollectionsKt.addAll(validLocations, resultLocations);
        }

        // The array extra is read only on API 31 and newer. On 33 and newer the typed overload is
        // used; between those versions the untyped one is used.
        if (Build.VERSION.SDK_INT >= 31 && intent.hasExtra(LOCATIONS_KEY)) {
            Parcelable[] locationsExtra;
            if (Build.VERSION.SDK_INT >= 33) {
                locationsExtra = intent.getParcelableArrayExtra(LOCATIONS_KEY, Location.class);
            } else {
                locationsExtra = intent.getParcelableArrayExtra(LOCATIONS_KEY);
                if (locationsExtra == null) locationsExtra = null;
            }

            // A missing array becomes an empty one, so addAll appends nothing.
            if (locationsExtra == null) locationsExtra = new Location[0];
            CollectionsKt.addAll(validLocations, locationsExtra);
        }

        // Unlike the array, the single extra is read on every API level, and listOfNotNull turns a
        // missing value into no element.
        if (intent.hasExtra(LOCATION_KEY)) {
            Location singleLocation;
            if (Build.VERSION.SDK_INT >= 33) {
                singleLocation = intent.getParcelableExtra(LOCATION_KEY, Location.class);
            } else {
                singleLocation = intent.getParcelableExtra(LOCATION_KEY);
            }
            CollectionsKt.addAll(validLocations, CollectionsKt.listOfNotNull(singleLocation));
        }

        // This second pass removes mock fixes that came from the two extras. LocationResult
        // entries pass through the mock check twice.
        Iterable collectedLocations = CollectionsKt.toList(validLocations);
        ArrayList filteredLocations = new ArrayList();
        for (Location location : (Iterable<Location>) collectedLocations) {
            if (isMockLocation(location)) {
                location = null;
            }
            if (location != null) {
                filteredLocations.add(location);
            }
        }
        return filteredLocations;
    }

    /**
     * A null list gives an empty list. Null and mock entries are skipped, so the result can be
     * shorter than the input. Each non-null element must be a Location for the cast to succeed.
     */
    public static final List toLocationEntities(List locations) {
        if (locations == null) return CollectionsKt.emptyList();

        // Read once so every entity from this call carries the same creation time.
        long milliseconds = System.currentTimeMillis();
        Collection validLocations = new ArrayList();

        for(Object next : locations) {
            FileEntity tmpValue = null;
            Location location = next == null ? null : isMockLocation((Location)next) ? null : (Location)next;
            if (location != null) tmpValue = toLocationEntity(location, milliseconds);

            if (tmpValue != null) validLocations.add(tmpValue);
        }

        return (List)validLocations;
    }

    /**
     * Uses isMock on API 31 and newer and isFromMockProvider below that; the location must not be
     * null.
     */
    public static final boolean isMockLocation(Location location) {
        return Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
    }
}
