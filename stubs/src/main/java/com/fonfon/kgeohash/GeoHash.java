// Stand-in for kgeohash's GeoHash (com.fonfon:kgeohash, not served): the geohash of a point at a
// number of characters, encoded as the geohash format defines (base-32, interleaved longitude and
// latitude bits, longitude first).
package com.fonfon.kgeohash;

public class GeoHash {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private final String hash;

    public GeoHash(double latitude, double longitude, int charsCount) {
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        StringBuilder out = new StringBuilder();
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (out.length() < charsCount) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                ch = (ch << 1) | 1;
                range[0] = mid;
            } else {
                ch = ch << 1;
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                out.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        hash = out.toString();
    }

    public GeoHash(double latitude, double longitude) {
        this(latitude, longitude, 12);
    }

    @Override
    public String toString() {
        return hash;
    }
}
