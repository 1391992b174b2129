// Stand-in for Vungle's privacy settings: keeps the GDPR and CCPA status it is given.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static volatile Boolean gdprStatus;
    private static volatile String gdprMessageVersion;
    private static volatile Boolean ccpaStatus;

    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static Boolean getGDPRStatus() { return gdprStatus; }
    public static void setCCPAStatus(boolean optIn) { ccpaStatus = optIn; }
    public static Boolean getCCPAStatus() { return ccpaStatus; }
}
