// Stand-in for Digital Turbine's (Fyber) InneractiveAdManager: keeps the settings it is given.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static volatile Boolean gdprConsent;
    private static volatile String gdprConsentString;
    private static volatile boolean muteVideo;

    private InneractiveAdManager() {}

    public static void setGdprConsent(boolean consent) { gdprConsent = consent; }
    public static Boolean getGdprConsent() { return gdprConsent; }
    public static void setGdprConsentString(String consentString) { gdprConsentString = consentString; }
    public static String getGdprConsentString() { return gdprConsentString; }
    public static void clearGdprConsentData() { gdprConsent = null; gdprConsentString = null; }
    public static void setMuteVideo(boolean mute) { muteVideo = mute; }
    public static boolean isMuteVideo() { return muteVideo; }
}
