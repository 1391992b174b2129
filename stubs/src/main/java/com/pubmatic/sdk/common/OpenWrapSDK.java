// Stand-in for PubMatic OpenWrap's OpenWrapSDK (its version).
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    public static String getVersion() { return "3.7.0"; }
}
