package com.garlano.mytunerlib.tracking.location;

/**
 * Lightweight geohash encoder over the standard 32-character alphabet.
 * Throws when latitude or longitude lie outside the Earth's range.
 */
public abstract class GeoHash2 {

    /**
     * Returns the geohash of length [precision] at the given position.
     *
     * @param lat       latitude
     * @param lon       longitude
     * @param precision output length in characters
     * @return base-32 string of the geohash
     */
    public static String encode(double lat, double lon, int precision) {
        // Negated comparisons also reject NaN, because NaN fails every comparison.
        if (!(lat >= -90.0) || !(lat <= 90.0) || !(lon >= -180.0) || !(lon <= 180.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Both ranges are narrowed in place and carry over from one character to the next.
        double[] lonRange = {-180.0, 180.0};
        double[] latRange = {-90.0, 90.0};
        // A precision of zero returns an empty string. A negative one throws
        // NegativeArraySizeException.
        char[] result = new char[precision];
        for (int length = 0; length < precision; length++) {
            int charIndex = 0;
            for (int bit = 0; bit < 5; bit++) {
                int subTask = length * 5 + bit;
                // Bits alternate across the whole hash, starting with longitude. Even bit
                // positions split longitude and odd ones split latitude.
                boolean longitude = subTask % 2 == 0;
                double value = longitude ? lon : lat;
                double[] range = longitude ? lonRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                charIndex = charIndex << 1;
                // A value exactly at the midpoint goes to the lower half and contributes bit 0.
                if (value > mid) {
                    charIndex++;
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
            }
            if (charIndex < 0 || charIndex >= 32) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            result[length] = "0123456789bcdefghjkmnpqrstuvwxyz".charAt(charIndex);
        }
        return new String(result);
    }
}
