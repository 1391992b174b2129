package de.pellatec.truth;

/**
 * One known area: a geohash cell with its country and postal code, as LocationJsonParser builds them.
 */
public final class LocationEntry {
    private final long id;
    private final String countryCode;
    private final String geohash;
    private final String postalCode;
    private final long timestamp;

    public LocationEntry(long id, String countryCode, String geohash, String postalCode, long timestamp) {
        this.id = id;
        this.countryCode = countryCode;
        this.geohash = geohash;
        this.postalCode = postalCode;
        this.timestamp = timestamp;
    }

    public final long getId() {
        return id;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getGeohash() {
        return geohash;
    }

    public final String getPostalCode() {
        return postalCode;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
