// Stand-in for the RenlaRix SDK's privacy settings: keeps the CCPA and do-not-track flags.
package com.renlarix.sdk;

public final class RenlaRixPrivacy {
    private static volatile Boolean ccpaConsent;
    private static volatile Boolean doNotTrack;

    private RenlaRixPrivacy() {}

    public static void setCcpaConsent(boolean consent) { ccpaConsent = consent; }
    public static Boolean getCcpaConsent() { return ccpaConsent; }
    public static void setDoNotTrack(boolean value) { doNotTrack = value; }
    public static Boolean getDoNotTrack() { return doNotTrack; }
}
