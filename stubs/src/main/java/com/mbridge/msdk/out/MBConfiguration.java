// Stand-in for Mintegral's MBConfiguration (its version).
package com.mbridge.msdk.out;

public final class MBConfiguration {
    public static final String SDK_VERSION = "MAL_16.8.11";
}
