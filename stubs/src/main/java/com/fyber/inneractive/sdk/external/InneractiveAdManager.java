// Stand-in for Fyber's (Digital Turbine) InneractiveAdManager: its version, and the settings it is given.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() { return "8.2.6"; }
    private static volatile Boolean gdprConsent;
    private static volatile String gdprConsentString;
    private static volatile boolean muteVideo;

    protected InneractiveAdManager() {}

    public static void setGdprConsent(boolean consent) { gdprConsent = consent; }
    public static Boolean getGdprConsent() { return gdprConsent; }
    public static void setGdprConsentString(String consentString) { gdprConsentString = consentString; }
    public static String getGdprConsentString() { return gdprConsentString; }
    public static void clearGdprConsentData() { gdprConsent = null; gdprConsentString = null; }
    public static void setMuteVideo(boolean mute) { muteVideo = mute; }
    public static boolean isMuteVideo() { return muteVideo; }
}
