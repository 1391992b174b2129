// Stand-in for Fyber's InneractiveAdManager (its version).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() { return "8.2.6"; }
}
