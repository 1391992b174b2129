// Stand-in for PubMatic's OpenWrapSDK privacy settings.
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    private static volatile Boolean gdprEnabled;
    private static volatile String gdprConsent;

    private OpenWrapSDK() {}

    public static void setGDPREnabled(boolean enabled) { gdprEnabled = enabled; }
    public static Boolean isGDPREnabled() { return gdprEnabled; }
    public static void setGDPRConsent(String consent) { gdprConsent = consent; }
    public static String getGDPRConsent() { return gdprConsent; }
}
