// Stand-in for the Nimbus SDK's entry class (its version).
package com.adsbynimbus;

public final class Nimbus {
    public static final String version = "2.21.0";
}
