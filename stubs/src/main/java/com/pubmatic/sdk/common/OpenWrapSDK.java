// Stand-in for PubMatic OpenWrap's OpenWrapSDK: its version and privacy settings.
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    public static String getVersion() { return "3.7.0"; }
    private static volatile Boolean gdprEnabled;
    private static volatile String gdprConsent;

    private OpenWrapSDK() {}

    public static void setGDPREnabled(boolean enabled) { gdprEnabled = enabled; }
    public static Boolean isGDPREnabled() { return gdprEnabled; }
    public static void setGDPRConsent(String consent) { gdprConsent = consent; }
    public static String getGDPRConsent() { return gdprConsent; }
}
