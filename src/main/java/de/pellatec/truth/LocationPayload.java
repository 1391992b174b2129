package de.pellatec.truth;

/**
 * One location report, as LocationJsonSerializer writes it.
 */
public final class LocationPayload implements LocationEvent {
    private final double latitudeCoarse;
    private final double longitudeCoarse;
    private final int vpnStatus;
    private final int connectionStatus;
    private final String postalCode;
    private final String app;
    private final String country;

    public LocationPayload(double latitudeCoarse, double longitudeCoarse, int vpnStatus, int connectionStatus,
                           String postalCode, String app, String country) {
        this.latitudeCoarse = latitudeCoarse;
        this.longitudeCoarse = longitudeCoarse;
        this.vpnStatus = vpnStatus;
        this.connectionStatus = connectionStatus;
        this.postalCode = postalCode;
        this.app = app;
        this.country = country;
    }

    public final double getLatitudeCoarse() {
        return latitudeCoarse;
    }

    public final double getLongitudeCoarse() {
        return longitudeCoarse;
    }

    public final int getVpnStatus() {
        return vpnStatus;
    }

    public final int getConnectionStatus() {
        return connectionStatus;
    }

    public final String getPostalCode() {
        return postalCode;
    }

    public final String getApp() {
        return app;
    }

    public final String getCountry() {
        return country;
    }
}
